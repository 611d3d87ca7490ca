/*
 * Reply model that adds one integer field to the common BaseRespond fields.
 */
package com.pelnoren.student.business.traincar.respond;

import com.pelnoren.lib.model.respond.BaseRespond;

/** 预约成功：学员剩余的可预约次数。 */
public class BookingCoachSuccessRespond extends BaseRespond {
    public int canBookTimes;
}
