/*
 * HTTP task that cancels a booking. The constructor fixes the endpoint. setParams supplies the
 * booking id, whether the coach cancels, and the reason, as one fresh parameter set.
 */
package com.pelnoren.student.business.traincar.request;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.model.respond.BaseRespond;

/** 取消预约: weSchoolAction!cancelDriving.htm (trainId, isCoach, reason) -> BaseRespond. */
public class CancelDrivingRequest extends HttpTask<BaseRespond> {
    public CancelDrivingRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "cancelDriving.htm");
    }

    public void setParams(String trainId, boolean isCoach, String reason) {
        RequestParams params = new RequestParams();
        params.put("trainId", trainId);
        // The flag is sent as "1" for true and "0" for false.
        params.put("isCoach", isCoach ? "1" : "0");
        params.put("reason", reason);
        setParams(params);
    }
}
