/*
 * Shuts the app down: closes every activity through AppManager, asks the system to kill background
 * processes of the package, then kills this process.
 */
package com.lib.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.lib.base.app.AppManager;
import com.lib.base.app.BaseApplication;

public final class SystemUtils {

    /** Closes every screen and ends the app's process. */
    public static void killApp(String packageName) {
        AppManager.getInstance().finishAllActivities();
        ActivityManager am = (ActivityManager) BaseApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            am.killBackgroundProcesses(packageName);
        }
        // Must be last, because nothing after it runs.
        Process.killProcess(Process.myPid());
    }
}
