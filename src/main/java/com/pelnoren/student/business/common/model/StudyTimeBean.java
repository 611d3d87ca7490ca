/*
 * Six public string fields with no logic; hour counts are kept as text and never parsed here.
 */
package com.pelnoren.student.business.common.model;

/** 学时：车型、报名日期、学习状态、科目一/二/三学时（字段名与服务端一致）。 */
public class StudyTimeBean {
    public String car_type;
    public String join_data;
    public String study_status;
    public String frist_study;
    public String second_study;
    public String thrid_study;
}
