/*
 * A message row; readStatus is its only settable field, so a notice can be marked read locally,
 * for example with setReadStatus("1").
 */
package com.pelnoren.student.business.common.model;

/** 学员消息：readStatus "0" 未读、"1" 已读。 */
public class Notice {
    private String noticeId;
    private String content;
    private String noticeTime;
    private String readStatus;

    public String getNoticeId() {
        return noticeId;
    }

    public String getContent() {
        return content;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public String getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(String readStatus) {
        this.readStatus = readStatus;
    }
}
