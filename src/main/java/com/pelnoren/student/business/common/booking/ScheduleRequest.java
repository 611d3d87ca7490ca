/*
 * Fetches a student's exam progress: the address is set in the constructor, and setStudentId adds
 * the single parameter.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.ScheduleResult;

/** 考试进度: weSchoolAction!schedule.htm (studentId) -> ScheduleResult. */
public class ScheduleRequest extends HttpTask<ScheduleResult> {
    public ScheduleRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "schedule.htm");
    }

    /**
     * Each call builds its own RequestParams holding just studentId.
     */
    public void setStudentId(String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        setParams(params);
    }
}
