package com.lib.base.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public final class SmsUtils {

    /** Opens the messaging app with the recipient and the text filled in. */
    public static void sendSms(Activity activity, String to, String body) {
        // A null recipient becomes "smsto:", which leaves the user to pick one.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (to == null ? "" : to)));
        // "sms_body" is the extra that messaging apps read the prefilled text from.
        intent.putExtra("sms_body", body);
        activity.startActivity(intent);
    }
}
