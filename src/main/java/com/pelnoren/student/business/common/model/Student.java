/*
 * Holds the logged-in student's profile, school and coach contacts, current subject, access token,
 * feature switches and booking counts. Fields are public, and many also have getters. The two
 * booking counts are the only fields with setters. id, cityName, currentSubjectName, accessToken,
 * the switch strings, appUrl, appVersionInfo and remainBookTimes have no getter and are read from
 * the fields directly.
 */
package com.pelnoren.student.business.common.model;

import com.pelnoren.lib.model.respond.BaseRespond;

/**
 * 登录学员（会话）。The login reply maps onto it field by field (see respond.LoginRespond);
 * StudentAPP keeps it as the session and copies studentId into id.
 */
public class Student extends BaseRespond {
    public String id;
    public String studentId;
    public String studentAesId;
    public String name;
    public String phoneNum;
    public String cardNo;
    public String address;
    public String mainPic;
    public String cityName;
    public String schoolId;
    public String schoolName;
    public String schoolLogo;
    public String bizPhoneNum;
    public String conPhoneNum;
    public String zsPhoneNum;
    public String coachId;
    public String coachAesId;
    /** 教练姓名 */
    public String coach;
    public String coachPhoneNum;
    /** "1": 特殊版本（约教练暂未开放） */
    public String versionType;
    /** 当前科目 "1".."4" 及其名称 */
    public String currentSubject;
    /**
     * This field starts as an empty string, while every other String field here starts null, so it
     * can be shown or concatenated before a subject name is known.
     */
    public String currentSubjectName = "";
    /**
     * There is no getter for the token, so code that needs it reads the field itself.
     */
    public String accessToken;
    /** "1" 的开关：强制评价、可约教练、随时学、强制扫码签到、允许跨时段预约 */
    public String isForceComment;
    public String isStuSubCoa;
    public String isStudyAnytime;
    public String isForceSign;
    public String isAllowSubOverTime;
    /** 应用下载地址 */
    public String appUrl;
    /**
     * The booking limit and the remaining count are ints, unlike the string switches. Both default
     * to 0 until set.
     */
    public int maxBookTimes;
    public int remainBookTimes;
    /**
     * Nothing in this class creates the nested object, so it stays null unless assigned. Check it
     * before reading appVersionType.
     */
    public AppVersionInfo appVersionInfo;

    /**
     * Nested holder with just the version type string.
     */
    public static class AppVersionInfo {
        public String appVersionType;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentAesId() {
        return studentAesId;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getAddress() {
        return address;
    }

    public String getMainPic() {
        return mainPic;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public String getSchoolLogo() {
        return schoolLogo;
    }

    public String getBizPhoneNum() {
        return bizPhoneNum;
    }

    public String getConPhoneNum() {
        return conPhoneNum;
    }

    public String getZsPhoneNum() {
        return zsPhoneNum;
    }

    public String getCoachId() {
        return coachId;
    }

    public String getCoachAesId() {
        return coachAesId;
    }

    public String getCoach() {
        return coach;
    }

    public String getCoachPhoneNum() {
        return coachPhoneNum;
    }

    public String getVersionType() {
        return versionType;
    }

    /**
     * Returns only the code; the display name lives in currentSubjectName, which has no getter.
     */
    public String getCurrentSubject() {
        return currentSubject;
    }

    public int getMaxBookTimes() {
        return maxBookTimes;
    }

    public void setMaxBookTimes(int maxBookTimes) {
        this.maxBookTimes = maxBookTimes;
    }

    public void setRemainBookTimes(int remainBookTimes) {
        this.remainBookTimes = remainBookTimes;
    }
}
