/*
 * Carries one banner entry and is Parcelable so it can be packed into an Intent or Bundle. The
 * Parcel constructor reads the four strings in the same order that writeToParcel writes them, so
 * adding a field means changing both together. The no-argument constructor leaves every field
 * null, and only getters are exposed.
 */
package com.pelnoren.student.business.common.model;

import android.os.Parcel;
import android.os.Parcelable;

/** 首页轮播图：图片地址、点击打开的页面、标题和描述。 */
public class BannerInfo implements Parcelable {
    private String imgUrl;
    private String sourceUrl;
    private String title;
    private String imgDesc;

    public BannerInfo() {
    }

    protected BannerInfo(Parcel in) {
        imgUrl = in.readString();
        sourceUrl = in.readString();
        title = in.readString();
        imgDesc = in.readString();
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getImgDesc() {
        return imgDesc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgUrl);
        dest.writeString(sourceUrl);
        dest.writeString(title);
        dest.writeString(imgDesc);
    }

    /**
     * CREATOR is the static field Android's Parcel uses to rebuild instances; newArray supplies
     * typed arrays.
     */
    public static final Creator<BannerInfo> CREATOR = new Creator<BannerInfo>() {
        public BannerInfo createFromParcel(Parcel in) {
            return new BannerInfo(in);
        }

        public BannerInfo[] newArray(int size) {
            return new BannerInfo[size];
        }
    };
}
