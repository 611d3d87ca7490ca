/*
 * Static package helpers: reads this app's own PackageInfo, and asks the system to uninstall a
 * package given by name.
 */
package com.lib.ab.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.lib.base.app.BaseApplication;

public class PackageUtils {
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package yields an empty PackageInfo rather than null, so callers can read
            // its fields without a null check.
            return new PackageInfo();
        }
    }

    /** Asks the system to uninstall the package. */
    public static void uninstall(String packageName) {
        Intent i = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // The application context is not an activity, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        BaseApplication.getAppContext().startActivity(i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
