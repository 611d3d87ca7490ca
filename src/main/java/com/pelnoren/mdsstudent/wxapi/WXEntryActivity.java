/*
 * Receives callbacks from the WeChat SDK. onInit builds an IWXAPI for the configured app id and
 * hands it the launching intent, and the SDK then calls onReq or onResp on this activity. onResp
 * turns the response's error code into a short toast and closes the activity. When the user
 * cancelled, it first fills in and reports the shared probe log held in StudentAPP.
 */
package com.pelnoren.mdsstudent.wxapi;

import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.pelnoren.lib.util.ProbeLogTypes;
import com.pelnoren.lib.probe.ProbeReporter;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.config.AppConfig;
import com.lib.base.app.view.BaseActivity;
import com.sde.mdsstudent.R;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 处理微信的请求与回调结果.
 */
public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler{

    /**
     * Created once per activity instance in onInit and used at once to dispatch the launching
     * intent.
     */
    private IWXAPI wxApi;

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        // The app id is read from AppConfig.wxAppId, which is not final, so the value it holds
        // when the activity starts is the one used; the third argument turns on the SDK's
        // signature check.
        wxApi = WXAPIFactory.createWXAPI(this, AppConfig.wxAppId, true);
        // Must run after wxApi is created, because it parses the intent and dispatches to onReq or
        // onResp with this activity as the handler.
        wxApi.handleIntent(getIntent(), this);
    }


    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat are only logged here; nothing is shown and the activity stays
        // open.
        Log.e("@@@@@@@@@@@@@@@@@@@", "@@@@@@@@@@@@@@@@@@@@");
    }

    @Override
    public void onResp(BaseResp resp) {
        int result = 0;

        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // Only a cancel feeds the probe log, and only when one has been set. Its English
                // name is chosen by log type 2 to 5 and by whether the share type is the string
                // "0" (argument 2) or anything else, null included (argument 4).
                if (StudentAPP.probeLog != null) {
                    if (ProbeLogTypes.getLogType(2).equals(StudentAPP.probeLog.getProbeLogType())) {
                        if ("0".equals(StudentAPP.probeLog.getShareType())) {
                            StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeTwoEnName(2));
                        } else {
                            StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeTwoEnName(4));
                        }
                    } else if (ProbeLogTypes.getLogType(3).equals(StudentAPP.probeLog.getProbeLogType())) {
                        if ("0".equals(StudentAPP.probeLog.getShareType())) {
                            StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeThreeEnName(2));
                        } else {
                            StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeThreeEnName(4));
                        }
                    } else if (ProbeLogTypes.getLogType(4).equals(StudentAPP.probeLog.getProbeLogType())) {
                        if ("0".equals(StudentAPP.probeLog.getShareType())) {
                            StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeFourEnName(2));
                        } else {
                            StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeFourEnName(4));
                        }
                    } else if (ProbeLogTypes.getLogType(5).equals(StudentAPP.probeLog.getProbeLogType())) {
                        if ("0".equals(StudentAPP.probeLog.getShareType())) {
                            StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeFiveEnName(2));
                        } else {
                            StudentAPP.probeLog.setProbeEnName(ProbeLogTypes.getTypeFiveEnName(4));
                        }
                    }
                    // Runs even when the log type matched none of the four branches, in which case
                    // the probe's English name is left as it was.
                    ProbeReporter.getInstance(getContext()).report(StudentAPP.probeLog);
                }
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        // The toast is shown before finish so it outlives the activity; result holds a string
        // resource id, and every branch above assigns one.
        Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
        this.finish();
    }

}
