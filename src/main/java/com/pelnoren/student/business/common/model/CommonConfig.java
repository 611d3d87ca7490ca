/*
 * Carries a config response (a message, a boolean state and a nested DataResultBean of three
 * string flags) and moves it between Android components as a Parcelable. writeToParcel writes the
 * message, then the state as one byte, then the nested bean. The protected constructor, used by
 * CREATOR, reads them back in that same order, and the nested bean does the same with its own
 * fields. The public no-argument constructors leave every field null or false for callers to fill
 * through the setters.
 */
package com.pelnoren.student.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.pelnoren.lib.model.respond.BaseRespond;

public class CommonConfig extends BaseRespond implements Parcelable {
    private DataResultBean dataResult;
    private String message;
    private boolean state;

    /**
     * Empty constructor for building an instance by hand through the setters; restoring from a
     * parcel goes through the protected constructor instead.
     */
    public CommonConfig() {

    }

    protected CommonConfig(Parcel in) {
        message = in.readString();
        // The boolean travels as a single byte: true is written as 1, and any nonzero byte reads
        // back as true.
        state = in.readByte() != 0;
        // DataResultBean's class loader is passed so the nested Parcelable can be created; a null
        // dataResult written by writeParcelable reads back as null.
        dataResult = in.readParcelable(DataResultBean.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public DataResultBean getDataResult() {
        return dataResult;
    }

    public String getMessage() {
        return message;
    }

    public boolean isState() {
        return state;
    }

    public void setDataResult(DataResultBean dataResult) {
        this.dataResult = dataResult;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(message);
        dest.writeByte((byte) (state ? 1 : 0));
        // Must stay the last write, matching the read of dataResult at the end of the protected
        // constructor.
        dest.writeParcelable(dataResult, flags);
    }

    public static final Creator<CommonConfig> CREATOR = new Creator<CommonConfig>() {
        @Override
        public CommonConfig createFromParcel(Parcel in) {
            return new CommonConfig(in);
        }

        @Override
        public CommonConfig[] newArray(int size) {
            return new CommonConfig[size];
        }
    };

    /**
     * Three flags for registering, choosing a school and the login method, kept as raw strings;
     * this class does not interpret their values.
     */
    public static class DataResultBean implements Parcelable {
        private String isCanChooseSchool;
        private String isCanRegister;
        private String loginMethod;

        public DataResultBean() {

        }

        /**
         * isCanRegister is read first, then isCanChooseSchool and loginMethod, mirroring writeToParcel.
         */
        protected DataResultBean(Parcel in) {
            isCanRegister = in.readString();
            isCanChooseSchool = in.readString();
            loginMethod = in.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getIsCanChooseSchool() {
            return isCanChooseSchool;
        }

        public String getIsCanRegister() {
            return isCanRegister;
        }

        public String getLoginMethod() {
            return loginMethod;
        }

        public void setIsCanChooseSchool(String isCanChooseSchool) {
            this.isCanChooseSchool = isCanChooseSchool;
        }

        public void setIsCanRegister(String isCanRegister) {
            this.isCanRegister = isCanRegister;
        }

        public void setLoginMethod(String loginMethod) {
            this.loginMethod = loginMethod;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // These three strings are written in this order.
            dest.writeString(isCanRegister);
            dest.writeString(isCanChooseSchool);
            dest.writeString(loginMethod);
        }

        public static final Creator<DataResultBean> CREATOR = new Creator<DataResultBean>() {
            @Override
            public DataResultBean createFromParcel(Parcel in) {
                return new DataResultBean(in);
            }

            @Override
            public DataResultBean[] newArray(int size) {
                return new DataResultBean[size];
            }
        };
    }
}
