/*
 * Check-in record passed between screens as a Parcelable. All fourteen fields travel as one string
 * array whose positions the Parcel constructor reads back by index. writeToParcel and the
 * constructor must therefore list the fields in the same order.
 * BookingCoachBean.toStuCheckInfoBean builds one of these from a booking.
 */
package com.pelnoren.student.business.traincar.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 签到信息：signStatus "0" 不能签到、"1" 可签到/刚签到、"2" 练车中、"4" 已签退。
 */
public class StuCheckInfoBean implements Parcelable {
    public String signStatus;
    public String trainId;
    public String coachId;
    public String coachName;
    public String headImg;
    public String mainPic;
    public String mobile;
    public String coachSart;
    public String bookTime;
    public String bookTimePoint;
    public String week;
    public String period;
    public String bookNote;
    public String subjectName;

    public StuCheckInfoBean() {
    }

    protected StuCheckInfoBean(Parcel in) {
        // Positions 0..13 match writeToParcel. signStatus comes first here, while BookingCoachBean
        // puts status at index 11, so a parcel of one cannot be read as the other.
        String[] v = in.createStringArray();
        signStatus = v[0];
        trainId = v[1];
        coachId = v[2];
        coachName = v[3];
        headImg = v[4];
        mainPic = v[5];
        mobile = v[6];
        coachSart = v[7];
        bookTime = v[8];
        bookTimePoint = v[9];
        week = v[10];
        period = v[11];
        bookNote = v[12];
        subjectName = v[13];
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[]{signStatus, trainId, coachId, coachName, headImg, mainPic, mobile,
                coachSart, bookTime, bookTimePoint, week, period, bookNote, subjectName});
    }

    /**
     * Android reads this static CREATOR by name when the bean is unparcelled from an Intent extra.
     */
    public static final Creator<StuCheckInfoBean> CREATOR = new Creator<StuCheckInfoBean>() {
        public StuCheckInfoBean createFromParcel(Parcel in) {
            return new StuCheckInfoBean(in);
        }

        public StuCheckInfoBean[] newArray(int size) {
            return new StuCheckInfoBean[size];
        }
    };
}
