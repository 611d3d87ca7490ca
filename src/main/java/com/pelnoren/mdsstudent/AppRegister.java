/*
 * Receives a broadcast and registers the app with the WeChat SDK under the app ID from AppConfig.
 */
package com.pelnoren.mdsstudent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelnoren.student.config.AppConfig;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * @ClassName:AppRegister
 * @Description: wechat AppRegister
 */
public class AppRegister extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 将该app注册到微信同时设置app id
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        // The API is created with a null app ID, so the ID is supplied only here, at registration.
        api.registerApp(AppConfig.wxAppId);
    }

}
