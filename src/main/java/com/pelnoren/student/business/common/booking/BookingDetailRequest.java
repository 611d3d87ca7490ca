/*
 * Asks for a coach's hour-by-hour availability on one day, taking the same parameters as the month
 * query in BookingCoachListRequest plus day.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.BookingCoachDetailInfo;

/** 教练一天各小时的可约情况: weSchoolAction!bookingDetail.htm (studentId, coachId, year, month, day, subjectType) -> BookingCoachDetailInfo. */
public class BookingDetailRequest extends HttpTask<BookingCoachDetailInfo> {
    public BookingDetailRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "bookingDetail.htm");
    }

    /**
     * The six values are put as given with no checks; subjectType and the date parts are plain
     * strings, so the caller must pass them in the form the endpoint expects.
     */
    public void setParams(String studentId, String coachId, String year, String month, String day, String subjectType) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        params.put("coachId", coachId);
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        params.put("subjectType", subjectType);
        setParams(params);
    }
}
