/*
 * Plain public-field holder for student card data; all values are strings, the dates included, and
 * nothing parses them.
 */
package com.pelnoren.student.business.common.model;

/** 学车卡：驾校图标与名称、学员照片与姓名、状态、报名时间、受理考试日期、班级。 */
public class StuIdCardBean {
    public String companyIcon;
    public String mainPic;
    public String companyName;
    public String stuName;
    public String stuStatusName;
    public String stuSignTime;
    public String examDateAccept;
    public String className;
    public String subClassName;
}
