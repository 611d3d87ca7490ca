// Stand-in for Tencent XG push (com.tencent.android.tpush): the base of the app's push receiver. It is registered
// for XGPushManager.ACTION_PUSH_MESSAGE and turns the broadcast XGPushManager.deliver sends into onTextMessage.
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!XGPushManager.ACTION_PUSH_MESSAGE.equals(intent.getAction())) {
            return;
        }
        XGPushTextMessage message = new XGPushTextMessage();
        message.title = intent.getStringExtra("title");
        message.content = intent.getStringExtra("content");
        message.customContent = intent.getStringExtra("custom_content");
        onTextMessage(context, message);
    }

    /**
     * This is the only callback here; the SDK's receiver also has abstract callbacks for
     * registration and tag results.
     */
    public abstract void onTextMessage(Context context, XGPushTextMessage message);
}
