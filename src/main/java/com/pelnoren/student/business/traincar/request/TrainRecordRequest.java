/*
 * Configures an HttpTask that calls trainRecord.htm under the school URL for one lesson's records
 * and parses the reply as StuTrainRecordRespond; setTrainId supplies the single trainId parameter,
 * and the loading dialog is switched off at construction.
 */
package com.pelnoren.student.business.traincar.request;

import android.support.v4.app.Fragment;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.traincar.respond.StuTrainRecordRespond;

/** 练车中的签到记录: weSchoolAction!trainRecord.htm (trainId) -> StuTrainRecordRespond. */
public class TrainRecordRequest extends HttpTask<StuTrainRecordRespond> {
    public TrainRecordRequest(Fragment fragment) {
        super(fragment);
        setUrl(UrlConfig.weSchoolUrl + "trainRecord.htm");
        setShowLoading(false); // polled from SignInFragment's timer thread, where no dialog can be shown
    }

    /**
     * Each call builds new params holding trainId alone.
     */
    public void setTrainId(String trainId) {
        RequestParams params = new RequestParams();
        params.put("trainId", trainId);
        setParams(params);
    }
}
