/*
 * Carries one booking between screens. Parcelling packs all nineteen fields into one string array
 * in a fixed order, and the Parcel constructor unpacks that array by index, so the order is the
 * contract between them. toStuCheckInfoBean copies the coach, time and note fields into a check-in
 * record used by the sign-in screen.
 */
package com.pelnoren.student.business.traincar.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条预约（练车）记录。status is the record state (see DrivingRecordVO) in the booking list and
 * the sign status when the bean is built from a check-in record.
 */
public class BookingCoachBean implements Parcelable {
    public String coachId;
    public String coachName;
    public String headImg;
    public String mainPic;
    public String mobile;
    /** 教练星级 */
    public String coachSart;
    /** 练车日期 yyyy-MM-dd */
    public String bookTime;
    /** 预约的小时，如 "9,10,11" */
    public String bookTimePoint;
    public String week;
    public String period;
    public String trainId;
    public String status;
    public String bookNote;
    public String subjectName;
    public String cancelPerson;
    public String cancelReason;
    /** 预约提交时间 */
    public String addTime;
    public String className;
    public String subClassName;

    public BookingCoachBean() {
    }

    protected BookingCoachBean(Parcel in) {
        // Indexes 0..18 mirror the array built in writeToParcel. An array that is too short throws
        // ArrayIndexOutOfBoundsException, and a reordered one silently swaps field values.
        String[] v = in.createStringArray();
        coachId = v[0];
        coachName = v[1];
        headImg = v[2];
        mainPic = v[3];
        mobile = v[4];
        coachSart = v[5];
        bookTime = v[6];
        bookTimePoint = v[7];
        week = v[8];
        period = v[9];
        trainId = v[10];
        status = v[11];
        bookNote = v[12];
        subjectName = v[13];
        cancelPerson = v[14];
        cancelReason = v[15];
        addTime = v[16];
        className = v[17];
        subClassName = v[18];
    }

    /** The same booking as a check-in record with the given sign status. */
    public StuCheckInfoBean toStuCheckInfoBean(int signStatus) {
        // Copies 13 fields and sets signStatus as text, so 4 becomes "4". status, cancelPerson,
        // cancelReason, addTime, className and subClassName are not carried over.
        StuCheckInfoBean info = new StuCheckInfoBean();
        info.signStatus = String.valueOf(signStatus);
        info.trainId = trainId;
        info.coachId = coachId;
        info.coachName = coachName;
        info.headImg = headImg;
        info.mainPic = mainPic;
        info.mobile = mobile;
        info.coachSart = coachSart;
        info.bookTime = bookTime;
        info.bookTimePoint = bookTimePoint;
        info.week = week;
        info.period = period;
        info.bookNote = bookNote;
        info.subjectName = subjectName;
        return info;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This array order is the wire format read back by index in the Parcel constructor. Null
        // fields are written as null elements and come back null.
        dest.writeStringArray(new String[]{coachId, coachName, headImg, mainPic, mobile, coachSart, bookTime,
                bookTimePoint, week, period, trainId, status, bookNote, subjectName, cancelPerson, cancelReason,
                addTime, className, subClassName});
    }

    /**
     * Android finds this static field by name when it rebuilds the bean from a Parcel.
     */
    public static final Creator<BookingCoachBean> CREATOR = new Creator<BookingCoachBean>() {
        public BookingCoachBean createFromParcel(Parcel in) {
            return new BookingCoachBean(in);
        }

        public BookingCoachBean[] newArray(int size) {
            return new BookingCoachBean[size];
        }
    };
}
