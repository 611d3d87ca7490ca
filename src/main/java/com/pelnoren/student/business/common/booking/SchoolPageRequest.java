/*
 * Fetches the address of the student's school mobile site, keyed by studentId.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.respond.MySchoolResponse;

/** 驾校移动官网地址: weSchoolAction!schoolPage.htm (studentId) -> MySchoolResponse. */
public class SchoolPageRequest extends HttpTask<MySchoolResponse> {
    public SchoolPageRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "schoolPage.htm");
    }

    /**
     * Builds one new RequestParams holding studentId only and hands it to setParams.
     */
    public void setStudentId(String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        setParams(params);
    }
}
