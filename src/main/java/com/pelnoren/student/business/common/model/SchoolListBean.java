/*
 * Reply carrying the driving schools a student can register with. Each school is Parcelable, so it
 * can travel in an Intent or Bundle. writeToParcel and the Parcel constructor must handle the same
 * five strings in the same order.
 */
package com.pelnoren.student.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnoren.lib.model.respond.BaseRespond;

import java.util.List;

/** 可注册的驾校列表。 */
public class SchoolListBean extends BaseRespond {
    private List<DataResultBean> dataResult;

    public List<DataResultBean> getDataResult() {
        return dataResult;
    }

    /** 驾校：id、简称、全称、距离文字、地址。 */
    public static class DataResultBean implements Parcelable {
        private String schoolId;
        private String shortName;
        private String schoolName;
        private String position;
        private String address;

        public DataResultBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes: id, short name, full name, distance
         * text, address. A field added to only one side shifts every later value into the wrong
         * field.
         */
        protected DataResultBean(Parcel in) {
            schoolId = in.readString();
            shortName = in.readString();
            schoolName = in.readString();
            position = in.readString();
            address = in.readString();
        }

        public String getSchoolId() {
            return schoolId;
        }

        public String getShortName() {
            return shortName;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public String getPosition() {
            return position;
        }

        public String getAddress() {
            return address;
        }

        @Override
        public int describeContents() {
            // Nothing special such as a file descriptor is written, so this returns 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(schoolId);
            dest.writeString(shortName);
            dest.writeString(schoolName);
            dest.writeString(position);
            dest.writeString(address);
        }

        /**
         * Android looks up this static CREATOR by name to rebuild the bean from a Parcel; newArray
         * lets it build typed arrays.
         */
        public static final Creator<DataResultBean> CREATOR = new Creator<DataResultBean>() {
            public DataResultBean createFromParcel(Parcel in) {
                return new DataResultBean(in);
            }

            public DataResultBean[] newArray(int size) {
                return new DataResultBean[size];
            }
        };
    }
}
