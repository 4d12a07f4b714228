/*
 * Request for a feedback URL, sending the app version and the operating system as two strings
 * parcelled in the order appVersion, then os.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetFeedbackUrlReqInfo implements Parcelable {
    public String appVersion;
    public String os;

    public static final Creator<GetFeedbackUrlReqInfo> CREATOR = new Creator<GetFeedbackUrlReqInfo>() {
        @Override
        public GetFeedbackUrlReqInfo createFromParcel(Parcel source) {
            return new GetFeedbackUrlReqInfo(source);
        }

        @Override
        public GetFeedbackUrlReqInfo[] newArray(int size) {
            return new GetFeedbackUrlReqInfo[size];
        }
    };

    public GetFeedbackUrlReqInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcel constructor reads appVersion and then os, so a new field has to be added at the
     * same position in both places.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.appVersion);
        dest.writeString(this.os);
    }

    protected GetFeedbackUrlReqInfo(Parcel in) {
        this.appVersion = in.readString();
        this.os = in.readString();
    }
}
