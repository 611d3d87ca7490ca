/*
 * Holds a coach-booking detail response (booking-time limits, a booking length string and a list
 * of per-slot entries) and lets it move between Android components as a Parcelable. The private
 * constructor is reached only through CREATOR. It reads back maxBookTimes, remainBookTimes and
 * bookTimeLength in the exact order that writeToParcel writes them.
 */
package com.pelnoren.student.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.List;

/**
 * 约教练详情
 */
public class BookingCoachDetailInfo extends BaseRespond implements Parcelable {

    /**
     * 最大可预约时间
     */
    public int maxBookTimes;

    /**
     * 剩余预约时间
     */
    public int remainBookTimes;

    /**
     * 预约时长
     */
    public String bookTimeLength;

    /**
     * 预约列表
     */
    public List<BookingListBean> bookingList;

    /**
     * Reads two ints and then the string. Any reordering here needs the same change in
     * writeToParcel, or the values land in the wrong fields.
     */
    private BookingCoachDetailInfo(Parcel in) {
        maxBookTimes = in.readInt();
        remainBookTimes = in.readInt();
        bookTimeLength = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxBookTimes);
        dest.writeInt(remainBookTimes);
        dest.writeString(bookTimeLength);
    }

    public static final Creator<BookingCoachDetailInfo> CREATOR = new Creator<BookingCoachDetailInfo>() {
        @Override
        public BookingCoachDetailInfo createFromParcel(Parcel parcel) {
            return new BookingCoachDetailInfo(parcel);
        }

        @Override
        public BookingCoachDetailInfo[] newArray(int size) {
            return new BookingCoachDetailInfo[size];
        }
    };

    /**
     * Plain per-slot record held in bookingList; it has no parcel code of its own.
     */
    public static class BookingListBean {

        /**
         * 预约时间
         */
        public int bookTime;

        /**
         * 是否已约
         */
        public int hasBooked;

        /**
         * 已预约人数
         */
        public int bookedPerson;

        /**
         * 预约状态
         */
        public int bookStatus;
    }
}
