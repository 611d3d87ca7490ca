/*
 * Read-only set of per-school feature switches, each held as a string with its own getter. Nothing
 * here interprets the values, so callers compare the text themselves. A switch absent from the
 * data reads as null, not as "0".
 */
package com.pelnoren.student.business.common.model;

/** 学校的功能开关，每项 "1" 开 / "0" 关。 */
public class ViewInfo {
    private String isOpenExamOne;
    private String isOpenCivilization;
    /**
     * The name uses a lower-case b, and the getter keeps that spelling.
     */
    private String isOpenbanner;
    private String isOpenStudentCard;
    private String isOpenExamCourse;
    private String isOpenCoachInfo;
    private String isOpenComplaint;
    private String isOpenEnterprise;

    public String getIsOpenExamOne() {
        return isOpenExamOne;
    }

    public String getIsOpenCivilization() {
        return isOpenCivilization;
    }

    public String getIsOpenbanner() {
        return isOpenbanner;
    }

    public String getIsOpenStudentCard() {
        return isOpenStudentCard;
    }

    public String getIsOpenExamCourse() {
        return isOpenExamCourse;
    }

    public String getIsOpenCoachInfo() {
        return isOpenCoachInfo;
    }

    public String getIsOpenComplaint() {
        return isOpenComplaint;
    }

    public String getIsOpenEnterprise() {
        return isOpenEnterprise;
    }
}
