/*
 * Fetches the school's feature switches for a student; the constructor sets the address, and
 * setStudentId sets the only parameter.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.ViewInfoResult;

/** 学校功能开关: weSchoolAction!viewInfo.htm (studentId) -> ViewInfoResult. */
public class ViewInfoRequest extends HttpTask<ViewInfoResult> {
    public ViewInfoRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "viewInfo.htm");
    }

    /**
     * Each call makes a new parameter set holding studentId alone.
     */
    public void setStudentId(String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        setParams(params);
    }
}
