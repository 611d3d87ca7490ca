/*
 * A read-only payment record; money and payDate are kept as strings rather than numbers or dates,
 * so callers must parse them.
 */
package com.pelnoren.student.business.common.model;

/** 缴费记录：金额、说明、日期、状态（"1" 已缴费）。 */
public class Payment {
    private String money;
    private String note;
    private String payDate;
    private String payStatus;

    public String getMoney() {
        return money;
    }

    public String getNote() {
        return note;
    }

    public String getPayDate() {
        return payDate;
    }

    public String getPayStatus() {
        return payStatus;
    }
}
