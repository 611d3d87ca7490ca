/*
 * Configures an HttpTask, tied to a Fragment, that calls trainDetail.htm under
 * UrlConfig.weSchoolUrl and parses the reply as StuTrainDetailRespond; setTrainId gives the
 * request its parameters.
 */
package com.pelnoren.student.business.traincar.request;

import android.support.v4.app.Fragment;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.traincar.respond.StuTrainDetailRespond;

/** 练车详情（签退后）: weSchoolAction!trainDetail.htm (trainId) -> StuTrainDetailRespond. */
public class TrainDetailRequest extends HttpTask<StuTrainDetailRespond> {
    public TrainDetailRequest(Fragment fragment) {
        super(fragment);
        setUrl(UrlConfig.weSchoolUrl + "trainDetail.htm");
    }

    public void setTrainId(String trainId) {
        // A new RequestParams is built on each call and holds only trainId; this class sends no
        // other parameter.
        RequestParams params = new RequestParams();
        params.put("trainId", trainId);
        setParams(params);
    }
}
