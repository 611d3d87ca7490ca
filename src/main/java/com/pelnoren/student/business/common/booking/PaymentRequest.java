/*
 * Fetches a student's payment details; the constructor fixes the address, and setStudentId
 * provides the one value sent.
 */
package com.pelnoren.student.business.common.booking;

import android.content.Context;

import com.lib.base.http.RequestParams;
import com.pelnoren.lib.config.UrlConfig;
import com.pelnoren.lib.http.HttpTask;
import com.pelnoren.student.business.common.model.PaymentResult;

/** 缴费明细: weSchoolAction!payment.htm (studentId) -> PaymentResult. */
public class PaymentRequest extends HttpTask<PaymentResult> {
    public PaymentRequest(Context context) {
        super(context);
        setUrl(UrlConfig.weSchoolUrl + "payment.htm");
    }

    /**
     * Wraps the id in a fresh RequestParams before passing it on.
     */
    public void setStudentId(String studentId) {
        RequestParams params = new RequestParams();
        params.put("studentId", studentId);
        setParams(params);
    }
}
