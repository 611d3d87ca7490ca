/*
 * Reply model of the booking list: a check-in flag plus the booked coaches. The list starts empty
 * instead of null, so it can be iterated before anything fills it.
 */
package com.pelnoren.student.business.traincar.respond;

import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.student.business.traincar.bean.BookingCoachBean;

import java.util.ArrayList;

/** 预约记录；isCheckIn 1 表示学员正在练车。 */
public class BookingListRespond extends BaseRespond {
    public int isCheckIn;
    public ArrayList<BookingCoachBean> bookingCoachList = new ArrayList<BookingCoachBean>();
}
