package com.pelnoren.student.business.traincar.respond;

import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.student.business.traincar.bean.StuCheckInfoBean;

/** checkInfo is null when the student has no booking to sign in for. */
public class StuCheckInfoRespond extends BaseRespond {
    /**
     * Callers must test for null before reading it.
     */
    public StuCheckInfoBean checkInfo;
}
