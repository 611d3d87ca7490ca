/*
 * A read-only holder of the customer manager's details: four private strings with getters and no
 * setters.
 */
package com.pelnoren.student.business.common.model;

/** 客户经理：昵称、工作电话、工作时间、头像。 */
public class Custom {
    private String nickName;
    private String workPhone;
    private String workTime;
    private String headPic;

    public String getNickName() {
        return nickName;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getWorkTime() {
        return workTime;
    }

    public String getHeadPic() {
        return headPic;
    }
}
