/*
 * Holds the front and back ID-card image addresses plus a review status and its explanation, as
 * four strings. They cross a Parcel in the order shown, and CREATOR rebuilds an instance with the
 * protected constructor.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * "idCardUrl":"",
 * "idCardBackUrl":"",
 * "checkStatus": "2"   1审核中 2通过 3不通过
 * "checkExplanation":""  审核为3不通过时的原因 为通过时为空字符串
 */
public class IdcardInfo implements Parcelable {

    public String idCardUrl;
    public String idCardBackUrl;
    /**
     * A string, so status checks must compare text such as "2" with equals rather than as numbers.
     */
    public String checkStatus;
    public String checkExplanation;

    public IdcardInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.idCardUrl);
        dest.writeString(this.idCardBackUrl);
        dest.writeString(this.checkStatus);
        dest.writeString(this.checkExplanation);
    }

    protected IdcardInfo(Parcel in) {
        this.idCardUrl = in.readString();
        this.idCardBackUrl = in.readString();
        this.checkStatus = in.readString();
        this.checkExplanation = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IdcardInfo> CREATOR = new Parcelable.Creator<IdcardInfo>() {
        @Override
        public IdcardInfo createFromParcel(Parcel source) {
            return new IdcardInfo(source);
        }

        @Override
        public IdcardInfo[] newArray(int size) {
            return new IdcardInfo[size];
        }
    };
}
