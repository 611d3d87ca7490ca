package com.pelnoren.student.business.common.model;

import java.util.ArrayList;

/**
 * 缴费明细的一行。Rows come from a shared pool: reset() starts it over, so rebuilding a list
 * reuses the rows instead of piling up new ones.
 */
public class PaymentVO {
    /**
     * Shared by every caller. After reset(), newInstance hands out the same objects again, so rows
     * from an earlier list are overwritten as the new list is built.
     */
    private static final ArrayList<PaymentVO> pool = new ArrayList<PaymentVO>();
    private static int next;
    public String money;
    public String note;
    public String payDate;
    /** 1 已缴费 */
    public int payStatus;

    public static void reset() {
        next = 0;
    }

    public static PaymentVO newInstance(String money, String note, String payDate, String payStatus) {
        // The pool grows by one only when every pooled row is already in use. It never shrinks.
        if (next == pool.size()) {
            pool.add(new PaymentVO());
        }
        PaymentVO vo = pool.get(next++);
        vo.money = money;
        vo.note = note;
        vo.payDate = payDate;
        // Only "1" counts as paid. Null, "0" or any other text becomes 0.
        vo.payStatus = "1".equals(payStatus) ? 1 : 0;
        return vo;
    }
}
