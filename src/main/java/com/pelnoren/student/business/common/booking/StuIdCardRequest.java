/*
 * Requests the logged-in student's card and, like BookingListRequest, fills in studentId itself
 * during construction.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.common.model.respond.StuIdCardRespond;

/** 学车卡（当前登录学员）: weSchoolAction!stuIdCard.htm (studentId = the logged-in student) -> StuIdCardRespond. */
public class StuIdCardRequest extends HttpTask<StuIdCardRespond> {
    public StuIdCardRequest(Context context) {
        super(context);
        init();
    }

    private void init() {
        setUrl(UrlConfig.weSchoolUrl + "stuIdCard.htm");
        RequestParams params = new RequestParams();
        // The current student is read once here, so a later change of login does not update this
        // request; constructing it with no student logged in throws NullPointerException.
        params.put("studentId", StudentAPP.getCurrentStudent().getStudentId());
        setParams(params);
    }
}
