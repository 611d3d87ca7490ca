/*
 * Flattens a BookingCoachBean into the strings one booking-list row shows. It also turns the
 * status text into an int, which getTrainCarStatus maps back to a label.
 */
package com.pelnoren.student.business.traincar.bean;

import com.lib.base.util.StringUtils;

/**
 * 预约列表的一行。recordStatus: 3 待练车、4 待签到、5 待点评（已签退，次日可评价）、6 待评价、
 * 7 已评价、8 练车中、9 已取消、其他 已过期。
 */
public class DrivingRecordVO {
    public int recordStatus;
    public String coachHead;
    public String recordTime1;
    public String coachName;
    public String bookNote;
    public String subjectName;
    public String addTime;
    public String className;
    public String subClassName;

    public static DrivingRecordVO from(BookingCoachBean bean) {
        DrivingRecordVO vo = new DrivingRecordVO();
        try {
            // A null or non-numeric status throws NumberFormatException and falls back to 0, which
            // getTrainCarStatus shows as 已过期.
            vo.recordStatus = Integer.parseInt(bean.status);
        } catch (NumberFormatException e) {
            vo.recordStatus = 0;
        }
        vo.coachHead = bean.headImg;
        // Date, weekday and hour range joined by single spaces; the range comes from
        // StringUtils.formatTimeRange applied to bookTimePoint.
        vo.recordTime1 = bean.bookTime + " " + bean.week + " " + StringUtils.formatTimeRange(bean.bookTimePoint);
        vo.coachName = bean.coachName;
        vo.bookNote = bean.bookNote;
        vo.subjectName = bean.subjectName;
        vo.addTime = bean.addTime;
        vo.className = bean.className;
        vo.subClassName = bean.subClassName;
        return vo;
    }

    public String getTrainCarStatus() {
        switch (recordStatus) {
            case 3:
                return "待练车";
            case 4:
                return "待签到";
            case 5:
                return "待点评";
            case 6:
                return "待评价";
            case 7:
                return "已评价";
            case 8:
                return "练车中";
            case 9:
                return "已取消";
            default:
                // Every value outside 3..9, including the parse fallback 0, reads as expired.
                return "已过期";
        }
    }
}
