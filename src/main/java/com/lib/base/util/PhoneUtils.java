package com.lib.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class PhoneUtils {

    /** Opens the dialer with the number filled in. */
    public static void call(Activity activity, String number) {
        // ACTION_DIAL only fills in the number; the user places the call, so no call permission is
        // needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
