package com.pelnoren.mdsstudent;

import android.content.Context;
import android.content.Intent;

import com.lib.ext.activity.BaseSlidingActivity;
import com.pelnoren.student.business.common.activity.MainActivity;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONObject;

/**
 * The app's push receiver: a message's custom content names its type ({"type":6}), its content is the
 * payload; both go to the hub, MainActivity.onPushMessage, while a student is logged in.
 */
public class PushReceiver extends XGPushBaseReceiver {
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Messages that arrive while no student is logged in are dropped.
        if (StudentAPP.getCurrentStudent() == null) {
            return;
        }
        int type;
        try {
            // The message is dropped if the custom content is missing or malformed, or has no
            // integer "type".
            type = new JSONObject(message.getCustomContent()).getInt("type");
        } catch (Exception e) {
            return;
        }
        // NEW_TASK is required to start an activity from a receiver. CLEAR_TOP with SINGLE_TOP
        // hands the intent to a running MainActivity instead of stacking a new one.
        context.startActivity(new Intent(context, MainActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                .putExtra(BaseSlidingActivity.EXTRA_PUSH_TYPE, type)
                .putExtra(BaseSlidingActivity.EXTRA_PUSH_CONTENT, message.getContent()));
    }
}
