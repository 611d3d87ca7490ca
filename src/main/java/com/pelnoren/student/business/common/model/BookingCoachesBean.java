/*
 * A booking-options response that is also Parcelable, so it can be handed between screens along
 * with its coach list. The nested CoachInfosBean is Parcelable too. The outer writeToParcel stores
 * the list with writeTypedList, and the Parcel constructor rebuilds it through
 * CoachInfosBean.CREATOR. Only the fields declared here are written by writeToParcel; anything
 * held by BaseRespond is not.
 */
package com.pelnoren.student.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.ArrayList;

/** 学员可约的教练组：预约是否开放、开放的科目、班级和教练列表。 */
public class BookingCoachesBean extends BaseRespond implements Parcelable {
    /** 1: 预约已开放 */
    public int bookStatus;
    /** 1: 所有科目开放；否则只开放 openBookSubject 中的科目 */
    public int stageOpenType;
    /** 开放预约的科目，如 "2,3" */
    public String openBookSubject;
    public String className;
    public String subClassName;
    public String coachNum;
    public ArrayList<CoachInfosBean> coachList;

    public BookingCoachesBean() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two ints, four strings, then the coach
     * list. Any reordering shifts every later value.
     */
    protected BookingCoachesBean(Parcel in) {
        bookStatus = in.readInt();
        stageOpenType = in.readInt();
        openBookSubject = in.readString();
        className = in.readString();
        subClassName = in.readString();
        coachNum = in.readString();
        // createTypedArrayList pairs with writeTypedList below and returns a new ArrayList; a null
        // list written there comes back null.
        coachList = in.createTypedArrayList(CoachInfosBean.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(bookStatus);
        dest.writeInt(stageOpenType);
        dest.writeString(openBookSubject);
        dest.writeString(className);
        dest.writeString(subClassName);
        dest.writeString(coachNum);
        dest.writeTypedList(coachList);
    }

    public static final Creator<BookingCoachesBean> CREATOR = new Creator<BookingCoachesBean>() {
        public BookingCoachesBean createFromParcel(Parcel in) {
            return new BookingCoachesBean(in);
        }

        public BookingCoachesBean[] newArray(int size) {
            return new BookingCoachesBean[size];
        }
    };

    /** 教练：id（数字）、姓名、头像、是否主教练 "1"、星级、电话。 */
    public static class CoachInfosBean implements Parcelable {
        public String coachId;
        public String name;
        public String headImg;
        public String isChiefCoach;
        /**
         * star is a float and is written with writeFloat and read with readFloat, unlike the
         * string fields around it.
         */
        public float star;
        public String mobile;

        public CoachInfosBean() {
        }

        /**
         * Follows the write order: coachId, name, headImg, isChiefCoach, star, mobile.
         */
        protected CoachInfosBean(Parcel in) {
            coachId = in.readString();
            name = in.readString();
            headImg = in.readString();
            isChiefCoach = in.readString();
            star = in.readFloat();
            mobile = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(coachId);
            dest.writeString(name);
            dest.writeString(headImg);
            dest.writeString(isChiefCoach);
            dest.writeFloat(star);
            dest.writeString(mobile);
        }

        public static final Creator<CoachInfosBean> CREATOR = new Creator<CoachInfosBean>() {
            public CoachInfosBean createFromParcel(Parcel in) {
                return new CoachInfosBean(in);
            }

            public CoachInfosBean[] newArray(int size) {
                return new CoachInfosBean[size];
            }
        };
    }
}
