// Stand-in for Tencent XG push (com.tencent.android.tpush): no push service can be reached, so registration makes a
// device token locally, tags are kept in the app's preferences, and deliver(...) plays the service sending a
// message: it broadcasts ACTION_PUSH_MESSAGE to the app's own push receiver (an XGPushBaseReceiver).
package com.tencent.android.tpush;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class XGPushManager {
    public static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("xg_push_stub", Context.MODE_PRIVATE);
    }

    public static void registerPush(Context context) {
        registerPush(context, null);
    }

    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString("token", token).apply();
        }
        // The callback runs at once on the caller's thread, while the SDK answers later, once its
        // push service replies.
        if (callback != null) {
            callback.onSuccess(token, 0);
        }
    }

    public static void setTag(Context context, String tag) {
        Set<String> tags = new HashSet<>(getTags(context));
        tags.add(tag);
        prefs(context).edit().putStringSet("tags", tags).apply();
    }

    public static Set<String> getTags(Context context) {
        return prefs(context).getStringSet("tags", new HashSet<String>());
    }

    public static void deliver(Context context, String title, String content, String customContent) {
        Intent intent = new Intent(ACTION_PUSH_MESSAGE).setPackage(context.getPackageName());
        intent.putExtra("title", title).putExtra("content", content).putExtra("custom_content", customContent);
        context.sendBroadcast(intent);
    }
}
