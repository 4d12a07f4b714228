/*
 * Carries an auth record with name, image URL, check status and explanation as a Parcelable.
 * writeToParcel writes the four strings in the reverse of their declaration order. The protected
 * constructor reads them in that same written order, so both sides must change together.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AuthInfo implements Parcelable {

    public String checkExplanation;
    public String checkStatus;
    public String imageUrl;
    public String name;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.imageUrl);
        dest.writeString(this.checkStatus);
        dest.writeString(this.checkExplanation);
    }

    public AuthInfo() {
    }

    protected AuthInfo(Parcel in) {
        this.name = in.readString();
        this.imageUrl = in.readString();
        this.checkStatus = in.readString();
        this.checkExplanation = in.readString();
    }

    /**
     * Creator the platform calls to rebuild instances or arrays from a Parcel.
     */
    public static final Parcelable.Creator<AuthInfo> CREATOR = new Parcelable.Creator<AuthInfo>() {
        @Override
        public AuthInfo createFromParcel(Parcel source) {
            return new AuthInfo(source);
        }

        @Override
        public AuthInfo[] newArray(int size) {
            return new AuthInfo[size];
        }
    };
}
