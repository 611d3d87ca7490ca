/*
 * Plain holder of a past comment; all fields are public strings, the star value included.
 */
package com.pelnoren.student.business.traincar.bean;

/** 已有的评价：星级，分享类型（"0" 教练、"1" 驾校）和分享地址（已含 "?"），被评价的教练。 */
public class TrainCommentBean {
    public String star;
    public String appShareType;
    public String appShareUrl;
    public String coachId;
    public String coachAesId;
}
