/*
 * Both public methods pass a duration to one private method, which wraps the toast in a Runnable
 * that uses the application context.
 */
package com.lib.base.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.lib.base.app.BaseApplication;

/** Toasts from any thread; they are shown on the main thread. */
public final class ToastUtils {

    public static void show(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(final String text, final int duration) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseApplication.getAppContext(), text, duration).show();
            }
        };
        // On the main thread the toast is shown at once. From any other thread it is posted to the
        // main looper, since Toast needs a looper thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
