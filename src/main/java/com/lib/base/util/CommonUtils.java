package com.lib.base.util;

import android.app.Activity;

public final class CommonUtils {

    /** True when the screen a tap came from is gone or closing, so the action must not start. */
    public static boolean shouldBlock(Activity activity) {
        // A null activity blocks too, so callers need not check for null first.
        return activity == null || activity.isFinishing();
    }
}
