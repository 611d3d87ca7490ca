/*
 * HTTP task that fetches a session's detail and any existing comment. The constructor fixes the
 * endpoint, and setTrainId supplies the booking id as the only parameter.
 */
package com.pelnoren.student.business.traincar.request;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.traincar.respond.StuTrainCommentViewRespond;

/** 练车详情与已有评价: weSchoolAction!trainCommentView.htm (trainId) -> StuTrainCommentViewRespond. */
public class TrainCommentViewRequest extends HttpTask<StuTrainCommentViewRespond> {
    public TrainCommentViewRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "trainCommentView.htm");
    }

    public void setTrainId(String trainId) {
        RequestParams params = new RequestParams();
        // Each call builds a new parameter set that holds only this trainId.
        params.put("trainId", trainId);
        setParams(params);
    }
}
