// Stand-in for Tencent XG push (com.tencent.android.tpush): the device token, "" until XGPushManager.registerPush
// has registered the device; kept in the app's preferences like the SDK keeps it.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {
    public static String getToken(Context context) {
        return XGPushManager.prefs(context).getString("token", "");
    }
}
