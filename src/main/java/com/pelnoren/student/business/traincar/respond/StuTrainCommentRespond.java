/*
 * Reply model of a submitted lesson rating: the share type and link strings, plus both of the
 * coach's identifiers.
 */
package com.pelnoren.student.business.traincar.respond;

import com.pelnoren.lib.model.respond.BaseRespond;

/** 评价提交结果：分享类型与地址，被评价的教练。 */
public class StuTrainCommentRespond extends BaseRespond {
    public String appShareType;
    public String appShareUrl;
    public String coachId;
    public String coachAesId;
}
