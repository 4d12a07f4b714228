/*
 * Holds the two strings of a picture verification code response, verify_token and verify_image,
 * and parcels them in that order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPicVerifyCodeRespInfo implements Parcelable {

    public String verify_token;
    public String verify_image;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads verify_token first and verify_image second. Changing one
        // order without the other would swap the two values.
        dest.writeString(this.verify_token);
        dest.writeString(this.verify_image);
    }

    public GetPicVerifyCodeRespInfo() {
    }

    protected GetPicVerifyCodeRespInfo(Parcel in) {
        this.verify_token = in.readString();
        this.verify_image = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetPicVerifyCodeRespInfo> CREATOR = new Parcelable.Creator<GetPicVerifyCodeRespInfo>() {
        @Override
        public GetPicVerifyCodeRespInfo createFromParcel(Parcel source) {
            return new GetPicVerifyCodeRespInfo(source);
        }

        @Override
        public GetPicVerifyCodeRespInfo[] newArray(int size) {
            return new GetPicVerifyCodeRespInfo[size];
        }
    };
}
