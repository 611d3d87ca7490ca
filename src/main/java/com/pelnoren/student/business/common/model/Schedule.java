/*
 * Read-only step of the exam timeline. Every field is a string with only a getter, so the values
 * are always assigned from outside the class.
 */
package com.pelnoren.student.business.common.model;

/** 考试进度的一步：名称、时间、类型 "1".."7"、状态 "0".."5"。 */
public class Schedule {
    private String schName;
    private String schTime;
    private String schType;
    private String schStatus;

    public String getSchName() {
        return schName;
    }

    public String getSchTime() {
        return schTime;
    }

    public String getSchType() {
        return schType;
    }

    public String getSchStatus() {
        return schStatus;
    }
}
