package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

/** Reply with no payload (投诉/建议提交结果). */
public class StudentResult extends BaseRespond {
}
