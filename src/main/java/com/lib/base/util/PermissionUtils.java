/*
 * Checks and requests the camera permission. The check uses the application context. The request
 * goes through an activity with REQUEST_CAMERA as its code, so that activity's permission-result
 * callback can match it.
 */
package com.lib.base.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lib.base.app.BaseApplication;

public final class PermissionUtils {
    /**
     * Request code passed back with the permission result.
     */
    public static final int REQUEST_CAMERA = 1;

    public static boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(BaseApplication.getAppContext(), Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestCameraPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }
}
