/*
 * Requests the logged-in student's booking records; unlike the setter-based requests beside it, it
 * fills in studentId itself during construction.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.mdsstudent.StudentAPP;
import com.pelnoren.student.business.traincar.respond.BookingListRespond;

/** 学员的预约记录（当前登录学员）: weSchoolAction!bookingList.htm (studentId = the logged-in student) -> BookingListRespond. */
public class BookingListRequest extends HttpTask<BookingListRespond> {
    public BookingListRequest(Context context) {
        super(context);
        init();
    }

    private void init() {
        setUrl(UrlConfig.weSchoolUrl + "bookingList.htm");
        RequestParams params = new RequestParams();
        // The current student is read at construction time, so create this only while a student is
        // logged in; a null current student throws NullPointerException here.
        params.put("studentId", StudentAPP.getCurrentStudent().getStudentId());
        setParams(params);
    }
}
