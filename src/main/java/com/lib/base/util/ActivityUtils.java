package com.lib.base.util;

import android.app.Activity;
import android.os.SystemClock;

import com.lib.base.app.AppManager;

public final class ActivityUtils {
    private static final long EXIT_INTERVAL = 2000;
    private static long lastBack;

    /** The screen on top, or null when none is open. */
    public static Activity getCurrentActivity() {
        return AppManager.getInstance().currentActivity();
    }

    /** First back press asks for a second; a second within two seconds closes every screen. */
    public static void exitWithDoubleBack(Activity activity) {
        long now = SystemClock.elapsedRealtime();
        // A lastBack of 0 means no first press is pending. The field is static, so presses on
        // different screens count together. elapsedRealtime is unaffected by clock changes.
        if (lastBack != 0 && now - lastBack < EXIT_INTERVAL) {
            // The timer resets so a later press starts over.
            lastBack = 0;
            AppManager.getInstance().finishAllActivities();
        } else {
            lastBack = now;
            ToastUtils.show("再按一次退出程序");
        }
    }
}
