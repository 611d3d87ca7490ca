/*
 * A plain holder of push fields, all public strings, including coachStar, which is text rather
 * than a number.
 */
package com.pelnoren.student.business.common.model;

/** 推送：教练取消了预约（取消人、原因、留言、时段、星期、头像、星级、日期）。 */
public class CoachCancelBookPush {
    public String cancelPerson;
    public String cancelReason;
    public String bookNote;
    public String bookTimePoint;
    public String week;
    public String headImg;
    public String coachStar;
    public String trainDate;
}
