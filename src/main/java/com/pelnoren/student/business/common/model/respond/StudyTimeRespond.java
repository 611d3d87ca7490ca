/*
 * Reply wrapping one StudyTimeBean as dataResult, a public field that is null unless assigned.
 */
package com.pelnoren.student.business.common.model.respond;

import com.pelnoren.lib.model.respond.BaseRespond;
import com.pelnoren.student.business.common.model.StudyTimeBean;

public class StudyTimeRespond extends BaseRespond {
    public StudyTimeBean dataResult;
}
