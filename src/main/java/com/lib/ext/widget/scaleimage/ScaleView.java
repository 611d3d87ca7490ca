/*
 * One Matrix holds the image transform. fit() resets it to a centred fit when the drawable or the
 * size changes. Gestures post scale and translate steps onto it, and apply() pulls the result back
 * on screen. zoom tracks the scale on top of the fit, kept within 1 to 4.
 */
package com.lib.ext.widget.scaleimage;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view that fits its image, zooms it with two fingers or a double tap (up to 4x) and
 * pans it while zoomed. A single tap counts as a click.
 */
public class ScaleView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private final Matrix matrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /** zoom on top of the fitted size */
    private float zoom = 1f;

    public ScaleView(Context context) {
        this(context, null);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Pinch steps arrive as relative factors and are applied around the fingers' focus
                // point.
                zoomBy(d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles: above 1.01, a factor of 1/zoom returns to the fit (zoom 3 times 1/3 is
                // 1); otherwise the zoom doubles.
                zoomBy(zoom > 1.01f ? 1f / zoom : 2f, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Scroll distances are the previous position minus the current one, so they are
                // negated to move the image with the finger.
                matrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // null while ImageView's constructor sets android:src
        if (matrix != null) {
            fit();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size redoes the fit, dropping any zoom.
        fit();
    }

    /** Centres the image scaled to fit the view. */
    private void fit() {
        Drawable d = getDrawable();
        zoom = 1f;
        matrix.reset();
        // With no drawable, no width or no intrinsic size, the matrix stays the identity.
        if (d != null && getWidth() > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            matrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float fx, float fy) {
        float z = Math.max(1f, Math.min(MAX_SCALE, zoom * factor));
        // Scales by the ratio to the current zoom: at zoom 3 a factor of 2 is clamped to 4, so the
        // matrix scales by 4/3.
        matrix.postScale(z / zoom, z / zoom, fx, fy);
        zoom = z;
        apply();
    }

    /** Keeps the image on screen: centred where smaller than the view, edges kept otherwise. */
    private void apply() {
        Drawable d = getDrawable();
        if (d != null) {
            RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(r);
            matrix.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            // Smaller than the view: centres it. Start 10, end 90 and size 200 give 50, moving the
            // image to 60..140.
            return (size - end - start) / 2f;
        }
        if (start > 0) {
            return -start;
        }
        // Larger than the view: a gap at the start is closed first, then one at the end; start
        // -50, end 180, size 200 shifts by 20.
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Taps and scrolls reach the gesture detector only while no pinch is in progress, so a
        // pinch does not also pan.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }
}
