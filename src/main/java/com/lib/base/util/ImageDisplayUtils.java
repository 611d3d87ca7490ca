/*
 * Renders text as a QR code in an ImageView: ZXing encodes the text to a module matrix, which is
 * copied pixel by pixel into an ARGB bitmap.
 */
package com.lib.base.util;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.EnumMap;
import java.util.Map;

public final class ImageDisplayUtils {
    /**
     * Requested width and height, in pixels, of the encoded matrix.
     */
    private static final int QR_SIZE = 400;

    /** Draws the QR code of text into the view. */
    public static void displayQrCode(ImageView view, String text) {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        // One module of quiet border around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE, hints);
            int w = m.getWidth();
            int h = m.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    // Row-major index: pixel (x, y) sits at y*w+x, so in a 400-wide matrix (3, 2)
                    // is 803.
                    pixels[y * w + x] = m.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            view.setImageBitmap(Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888));
        } catch (WriterException e) {
            // If encoding fails, the view is left empty rather than showing an earlier code.
            view.setImageBitmap(null);
        }
    }
}
