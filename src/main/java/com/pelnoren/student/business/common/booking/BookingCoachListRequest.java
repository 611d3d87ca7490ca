/*
 * Asks for one coach's month of bookable days; the address is fixed at construction by appending
 * the function name to UrlConfig.weSchoolUrl.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.BookingCoachListInfo;

/** 教练一个月每天的可约情况: weSchoolAction!bookingCoachList.htm (studentId, coachId, year, month, subjectType) -> BookingCoachListInfo. */
public class BookingCoachListRequest extends HttpTask<BookingCoachListInfo> {
    public BookingCoachListRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "bookingCoachList.htm");
    }

    /**
     * All five values go through as strings exactly as passed, so year and month get no parsing or
     * range check here; the caller decides their format.
     */
    public void setParams(String studentId, String coachId, String year, String month, String subjectType) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        params.put("coachId", coachId);
        params.put("year", year);
        params.put("month", month);
        params.put("subjectType", subjectType);
        setParams(params);
    }
}
