// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi). There is no WeChat client here, so the api answers
// as an installed client that accepts every request: sendReq keeps the request in SENT and answers ERR_OK to the
// app's <anything>.wxapi.WXEntryActivity (when the manifest declares one), whose handleIntent passes it to onResp.
package com.tencent.mm.sdk.openapi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The real WeChat SDK checks for the WeChat app: isWXAppInstalled is false when it is missing,
 * sendReq passes the request to the app and the answer comes only after the user acts there, and
 * checkSignature checks the app's signature. Here checkSignature is ignored and nothing outside
 * this process is asked.
 */
public class WXAPIFactory {
    /** Every request the client accepted, oldest first. */
    public static final List<BaseReq> SENT = new ArrayList<>();
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            private String registered = appId;

            @Override
            public boolean registerApp(String id) {
                registered = id;
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return true;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                SENT.add(req);
                ComponentName entry = findEntryActivity(context);
                if (entry != null) {
                    context.startActivity(new Intent().setComponent(entry).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            .putExtra(ERR_CODE, BaseResp.ErrCode.ERR_OK).putExtra(TRANSACTION, req.transaction)
                            .putExtra("_wxapi_appid", registered));
                }
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
                resp.errCode = intent.getIntExtra(ERR_CODE, BaseResp.ErrCode.ERR_COMM);
                resp.transaction = intent.getStringExtra(TRANSACTION);
                handler.onResp(resp);
                return true;
            }
        };
    }

    private static ComponentName findEntryActivity(Context context) {
        try {
            ActivityInfo[] activities = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
            if (activities != null) {
                for (ActivityInfo a : activities) {
                    if (a.name.endsWith(".wxapi.WXEntryActivity")) {
                        return new ComponentName(context.getPackageName(), a.name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return null;
    }
}
