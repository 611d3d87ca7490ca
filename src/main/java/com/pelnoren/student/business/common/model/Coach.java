/*
 * Holds a coach's head-image address; only a getter is exposed.
 */
package com.pelnoren.student.business.common.model;

/** 学员的教练（头像地址）。 */
public class Coach {
    private String headImg;

    public String getHeadImg() {
        return headImg;
    }
}
