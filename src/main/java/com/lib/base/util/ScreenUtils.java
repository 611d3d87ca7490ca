/*
 * Screen width and height in pixels, read from the application context's display metrics on each
 * call.
 */
package com.lib.base.util;

import com.lib.base.app.BaseApplication;

public final class ScreenUtils {

    public static int getScreenWidth() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return BaseApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
    }
}
