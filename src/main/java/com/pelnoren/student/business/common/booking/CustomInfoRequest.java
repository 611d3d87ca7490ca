/*
 * Fetches the student's customer manager. The address is the weSchool base URL plus the function
 * name, computed once in the constructor, so a later change to UrlConfig.weSchoolUrl does not
 * reach an existing instance.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.CustomInfoResult;

/** 学员的客户经理: weSchoolAction!customInfo.htm (studentId) -> CustomInfoResult. */
public class CustomInfoRequest extends HttpTask<CustomInfoResult> {
    public CustomInfoRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "customInfo.htm");
    }

    public void setStudentId(String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        setParams(params);
    }
}
