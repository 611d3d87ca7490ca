/*
 * HTTP task asking which booking the current student can sign in to. Both constructors, one taking
 * a Context and one a Fragment, call the same init, which sets the endpoint and the single
 * student-id parameter.
 */
package com.pelnoren.student.business.traincar.request;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.traincar.respond.StuCheckInfoRespond;

/** 当前可签到的预约（当前登录学员）: weSchoolAction!checkInInfo.htm (studentId = the logged-in student) -> StuCheckInfoRespond. */
public class CheckInInfoRequest extends HttpTask<StuCheckInfoRespond> {
    public CheckInInfoRequest(Context context) {
        super(context);
        init();
    }

    public CheckInInfoRequest(Fragment fragment) {
        super(fragment);
        init();
    }

    private void init() {
        setUrl(UrlConfig.weSchoolUrl + "checkInInfo.htm");
        RequestParams params = new RequestParams();
        // The student id is read from the session when the task is built, not when it is sent, so
        // create the task only after login.
        params.put("studentId", StudentAPP.getCurrentStudent().getStudentId());
        setParams(params);
    }
}
