/*
 * Reply carrying a list of Payment rows; getPaymentList returns the held field, possibly null.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.List;

public class PaymentResult extends BaseRespond {
    private List<Payment> paymentList;

    public List<Payment> getPaymentList() {
        return paymentList;
    }
}
