/*
 * Fetches the student's coach: the constructor fixes the address, and setStudentId supplies the
 * one parameter the query uses.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.CoachInfoResult;

/** 学员的教练: weSchoolAction!coachInfo.htm (studentId) -> CoachInfoResult. */
public class CoachInfoRequest extends HttpTask<CoachInfoResult> {
    public CoachInfoRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "coachInfo.htm");
    }

    /**
     * Makes a new RequestParams on each call, with studentId put in unchanged.
     */
    public void setStudentId(String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        setParams(params);
    }
}
