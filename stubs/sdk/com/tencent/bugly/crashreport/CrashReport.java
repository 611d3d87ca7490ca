// Stand-in for Tencent Bugly crash reporting (com.tencent.bugly.crashreport): no report service can be reached, so
// an uncaught crash is written to the log under the app id and then handed to the handler that was there before.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

public class CrashReport {
    private static String appId;

    public static synchronized void initCrashReport(Context context, String id, boolean debug) {
        if (appId == null) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    Log.e("CrashReport", "crash in " + t.getName() + " (app " + appId + ")", e);
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
        appId = id;
    }
}
