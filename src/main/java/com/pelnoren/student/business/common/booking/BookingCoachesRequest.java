/*
 * Requests the coaches a student may book, keyed only by the studentId given through setStudentId
 * after construction.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.BookingCoachesBean;

/** 学员可约的教练组: weSchoolAction!bookingCoaches.htm (studentId) -> BookingCoachesBean. */
public class BookingCoachesRequest extends HttpTask<BookingCoachesBean> {
    public BookingCoachesRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "bookingCoaches.htm");
    }

    /**
     * Builds a fresh parameter set on every call rather than adding to an earlier one.
     */
    public void setStudentId(String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        setParams(params);
    }
}
