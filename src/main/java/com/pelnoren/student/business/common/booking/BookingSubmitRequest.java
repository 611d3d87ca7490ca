/*
 * Submits a booking for some of a coach's hours on one day, carrying the date and subject
 * parameters of the availability queries plus bookTimes and accurateBook.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.traincar.respond.BookingCoachSuccessRespond;

/** 预约教练的若干小时: weSchoolAction!bookingSubmit.htm (studentId, coachId, year, month, day, subjectType, bookTimes, accurateBook) -> BookingCoachSuccessRespond. */
public class BookingSubmitRequest extends HttpTask<BookingCoachSuccessRespond> {
    public BookingSubmitRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "bookingSubmit.htm");
    }

    /**
     * All eight values are strings passed through untouched; bookTimes and accurateBook are
     * neither built nor checked here, so the caller is responsible for their content.
     */
    public void setParams(String studentId, String coachId, String year, String month, String day, String subjectType, String bookTimes, String accurateBook) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        params.put("coachId", coachId);
        params.put("year", year);
        params.put("month", month);
        params.put("day", day);
        params.put("subjectType", subjectType);
        params.put("bookTimes", bookTimes);
        params.put("accurateBook", accurateBook);
        setParams(params);
    }
}
