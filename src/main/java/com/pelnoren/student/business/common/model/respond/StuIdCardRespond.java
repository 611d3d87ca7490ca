/*
 * Reply wrapping one StuIdCardBean in a public field; it is null unless something assigns it.
 */
package com.pelnoren.student.business.common.model.respond;

import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.student.business.common.model.StuIdCardBean;

public class StuIdCardRespond extends BaseRespond {
    public StuIdCardBean stuIdCard;
}
