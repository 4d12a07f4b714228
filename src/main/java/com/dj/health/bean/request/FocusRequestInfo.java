/*
 * Request body for following or unfollowing a doctor, parcelled as two strings. collectionFlag is
 * a String rather than a boolean, so the parcel carries whatever text was set, including null.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 关注／取消关注
 */
public class FocusRequestInfo implements Parcelable {
    public String doctorId;//关注的医生ID
    public String collectionFlag;//true收藏，false取消收藏

    public static final Creator<FocusRequestInfo> CREATOR = new Creator<FocusRequestInfo>() {
        @Override
        public FocusRequestInfo createFromParcel(Parcel source) {
            return new FocusRequestInfo(source);
        }

        @Override
        public FocusRequestInfo[] newArray(int size) {
            return new FocusRequestInfo[size];
        }
    };

    public FocusRequestInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doctorId);
        dest.writeString(this.collectionFlag);
    }


    /**
     * Reads doctorId before collectionFlag, the same order writeToParcel uses; swapping one side
     * alone would exchange the two values.
     */
    protected FocusRequestInfo(Parcel in) {
        this.doctorId = in.readString();
        this.collectionFlag = in.readString();

    }
}
