/*
 * HTTP task that posts a rating of a coach for one session. The constructor sets the endpoint.
 * setCommentData packs the text, the star value exactly as given, and four yes/no tags into a
 * fresh parameter set.
 */
package com.pelnoren.student.business.traincar.request;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.traincar.respond.StuTrainCommentRespond;

/** 评价教练: weSchoolAction!submitTrainComment.htm (trainId, content, star, good, kind, enthusiastic, helpful) -> StuTrainCommentRespond. */
public class SubmitTrainCommentRequest extends HttpTask<StuTrainCommentRespond> {
    public SubmitTrainCommentRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "submitTrainComment.htm");
    }

    public void setCommentData(String trainId, String content, String star, boolean good, boolean kind, boolean enthusiastic, boolean helpful) {
        RequestParams params = new RequestParams();
        params.put("trainId", trainId);
        params.put("content", content);
        // star is passed through as a string with no range check here.
        params.put("star", star);
        // Each tag is sent as "1" when true and "0" when false; for example, good=true and
        // helpful=false send good=1 and helpful=0.
        params.put("good", good ? "1" : "0");
        params.put("kind", kind ? "1" : "0");
        params.put("enthusiastic", enthusiastic ? "1" : "0");
        params.put("helpful", helpful ? "1" : "0");
        setParams(params);
    }
}
