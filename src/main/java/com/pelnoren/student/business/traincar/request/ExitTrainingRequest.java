/*
 * HTTP task that signs the student out of a training session. The constructor sets the endpoint,
 * and setTrainId builds the only parameter.
 */
package com.pelnoren.student.business.traincar.request;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.lib.model.respond.BaseRespond;

/** 结束练车（签退）: weSchoolAction!exitTraining.htm (trainId) -> BaseRespond. */
public class ExitTrainingRequest extends HttpTask<BaseRespond> {
    public ExitTrainingRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "exitTraining.htm");
    }

    public void setTrainId(String trainId) {
        RequestParams params = new RequestParams();
        // Each call builds a new parameter set holding just this trainId.
        params.put("trainId", trainId);
        setParams(params);
    }
}
