/*
 * Adds a coach id to the share fields and makes the whole set Parcelable. writeToParcel writes the
 * four inherited strings through the getters and then coachIdstr. The Parcel constructor reads
 * them back in that same order through the setters. The two lists must change together, or values
 * land in the wrong fields.
 */
package com.pelnoren.student.business.common.model.shareBean;

import android.os.Parcel;
import android.os.Parcelable;

/** 分享内容（教练/驾校主页），随 Intent 传给分享窗口。 */
public class ShareCoachHomePageBean extends ShareBaseBean implements Parcelable {
    private String coachIdstr;

    public ShareCoachHomePageBean() {
    }

    /**
     * The order must match writeToParcel: url, title, description, icon, then coach id.
     */
    protected ShareCoachHomePageBean(Parcel in) {
        setShareUrl(in.readString());
        setShareTitle(in.readString());
        setShareDescription(in.readString());
        setShareCostumIcon(in.readString());
        coachIdstr = in.readString();
    }

    /**
     * There is no getter, so coachIdstr is only ever read back when the bean is parcelled.
     */
    public void setCoachIdstr(String coachIdstr) {
        this.coachIdstr = coachIdstr;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(getShareUrl());
        dest.writeString(getShareTitle());
        dest.writeString(getShareDescription());
        dest.writeString(getShareCostumIcon());
        dest.writeString(coachIdstr);
    }

    public static final Creator<ShareCoachHomePageBean> CREATOR = new Creator<ShareCoachHomePageBean>() {
        public ShareCoachHomePageBean createFromParcel(Parcel in) {
            return new ShareCoachHomePageBean(in);
        }

        public ShareCoachHomePageBean[] newArray(int size) {
            return new ShareCoachHomePageBean[size];
        }
    };
}
