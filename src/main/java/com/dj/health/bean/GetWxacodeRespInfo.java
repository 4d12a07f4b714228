/*
 * Carries two code strings from a response, wxacode and qrcode, across a Parcel, writing and
 * reading them in that order. CREATOR rebuilds an instance through the protected constructor.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * wxacode:URL
 * qrcode:Base64
 */
public class GetWxacodeRespInfo implements Parcelable {

    public String wxacode;
    /**
     * Stored as the raw encoded text; turning it into an image is left to the caller.
     */
    public String qrcode;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wxacode);
        dest.writeString(this.qrcode);
    }

    public GetWxacodeRespInfo() {
    }

    protected GetWxacodeRespInfo(Parcel in) {
        this.wxacode = in.readString();
        this.qrcode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetWxacodeRespInfo> CREATOR = new Parcelable.Creator<GetWxacodeRespInfo>() {
        @Override
        public GetWxacodeRespInfo createFromParcel(Parcel source) {
            return new GetWxacodeRespInfo(source);
        }

        @Override
        public GetWxacodeRespInfo[] newArray(int size) {
            return new GetWxacodeRespInfo[size];
        }
    };
}
