package com.pelnoren.student.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.lib.custom.event.EventMessage;
import com.lib.custom.event.EventType;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;

import de.greenrobot.event.EventBus;

/**
 * Registers the device with the push service and posts Update_Token_Success carrying the token,
 * so MainActivity can send it to the server; then stops.
 */
public class UpdateTokenService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        XGPushManager.registerPush(getApplicationContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                // The token arrives as an Object. String.valueOf turns a null into the text
                // "null".
                EventBus.getDefault().post(new EventMessage(EventType.Update_Token_Success, String.valueOf(data)));
                stopSelf(startId);
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // A failed registration posts nothing, so no token reaches the server.
                stopSelf(startId);
            }
        });
        // The service is not restarted if the process dies; only another explicit start registers
        // again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
