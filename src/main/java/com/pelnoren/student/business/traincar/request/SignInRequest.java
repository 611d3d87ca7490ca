/*
 * HTTP task that signs the student in for a booked session. The constructor sets the endpoint, and
 * setTrainId supplies the only parameter.
 */
package com.pelnoren.student.business.traincar.request;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.model.respond.BaseRespond;

/** 到场签到: weSchoolAction!signIn.htm (trainId) -> BaseRespond. */
public class SignInRequest extends HttpTask<BaseRespond> {
    public SignInRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "signIn.htm");
    }

    public void setTrainId(String trainId) {
        // Each call builds a fresh parameter set with only this trainId.
        RequestParams params = new RequestParams();
        params.put("trainId", trainId);
        setParams(params);
    }
}
