/*
 * Registers the device's push token for a student; xgToken and deviceType are sent alongside
 * studentId as given.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.model.respond.BaseRespond;

/** 登记学员设备的推送 token: weSchoolAction!updateToken.htm (studentId, xgToken, deviceType) -> BaseRespond. */
public class UpdateTokenRequest extends HttpTask<BaseRespond> {
    public UpdateTokenRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "updateToken.htm");
    }

    /**
     * All values are strings taken unchanged; this class does not fill in deviceType, so each
     * caller must supply it.
     */
    public void setParams(String studentId, String xgToken, String deviceType) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        params.put("xgToken", xgToken);
        params.put("deviceType", deviceType);
        setParams(params);
    }
}
