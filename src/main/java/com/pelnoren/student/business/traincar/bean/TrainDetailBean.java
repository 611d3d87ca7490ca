/*
 * Holds one training session's times, subject and coach, and lays them out as a two-by-three table
 * made of alternating title and value rows.
 */
package com.pelnoren.student.business.traincar.bean;

import com.pelnoren.student.business.common.model.SignUpActionResultVO;

import java.util.ArrayList;

/** 练车详情：签到/签退时间、练车时长、预约时间、科目、教练。 */
public class TrainDetailBean {
    public String checkInTime;
    public String checkOutTime;
    public String trainTime;
    public String bookTime;
    public String subjectName;
    public String coachName;

    /** Rows 0 and 2 are titles, rows 1 and 3 their values (the duration is the red cell). */
    public ArrayList<SignUpActionResultVO> toSignUpActionResultVO() {
        // A new list is built on each call, so callers may change it freely. Null fields become
        // null cells.
        ArrayList<SignUpActionResultVO> rows = new ArrayList<SignUpActionResultVO>();
        rows.add(new SignUpActionResultVO("签到时间", "签退时间", "练车时长"));
        rows.add(new SignUpActionResultVO(checkInTime, checkOutTime, trainTime));
        rows.add(new SignUpActionResultVO("预约时间", "练车科目", "教练"));
        rows.add(new SignUpActionResultVO(bookTime, subjectName, coachName));
        return rows;
    }
}
