/*
 * Holds one statistics record as eight string fields with getters and setters.
 * ProbeReporter.report sends each field as a request parameter of the same name. probeLogType and
 * probeEnName are filled from ProbeLogTypes. Any field left unset is still passed to the request
 * as null.
 */
package com.pelnoren.lib.model.bean;

/** A statistics record: what the student did (probeLogType / probeEnName), where and with whom. */
public class ProbeLogBean {
    /**
     * Use ProbeLogTypes.getLogType after ProbeLogTypes.init. For example, getLogType(2) gives "2"
     * for a news record.
     */
    private String probeLogType;
    /**
     * This pairs with the log type. For example, type 3 with getTypeThreeEnName(3) gives
     * "stu_share_coach_moments".
     */
    private String probeEnName;
    private String studentId;
    private String coachId;
    private String newsId;
    private String schoolId;
    private String appType;
    private String shareType;

    public String getProbeLogType() {
        return probeLogType;
    }

    public void setProbeLogType(String probeLogType) {
        this.probeLogType = probeLogType;
    }

    public String getProbeEnName() {
        return probeEnName;
    }

    public void setProbeEnName(String probeEnName) {
        this.probeEnName = probeEnName;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getCoachId() {
        return coachId;
    }

    public void setCoachId(String coachId) {
        this.coachId = coachId;
    }

    public String getNewsId() {
        return newsId;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }
}
