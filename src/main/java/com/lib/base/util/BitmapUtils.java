/*
 * Decodes an image file at reduced size. A bounds-only pass reads the image size, a power-of-two
 * sample size shrinks the real decode, and a final scale gives the exact size.
 */
package com.lib.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapUtils {

    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        return bitmap == null ? null : Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** Decodes a picture file down to width x height, or null if it cannot be read. */
    public static Bitmap decodeFile(File file, int width, int height) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        int sample = 1;
        // The sample keeps doubling while the sampled image stays at least width x height.
        // Example: 4000x3000 decoded for 1000x750 ends at a sample of 4.
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        // Scaling to both width and height can change the aspect ratio.
        return scaleBitmap(BitmapFactory.decodeFile(file.getAbsolutePath(), opts), width, height);
    }
}
