/*
 * Holds a forgotten-password request (SMS code, phone prefix and number, new password and
 * username) and flattens it into an Android Parcel as five strings in one fixed order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 忘记密码
 *
 */
public class FindPasswordReqInfo implements Parcelable{
    public String smsCode;
    public String prefix;
    public String phoneNumber;
    public String newPassword;
    public String username;


    public static final Creator<FindPasswordReqInfo> CREATOR = new Creator<FindPasswordReqInfo>() {
        @Override
        public FindPasswordReqInfo createFromParcel(Parcel source) {
            return new FindPasswordReqInfo(source);
        }

        @Override
        public FindPasswordReqInfo[] newArray(int size) {
            return new FindPasswordReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is smsCode, prefix, phoneNumber, newPassword, username. The Parcel constructor
        // reads by position, so reordering only one side would put each value into the wrong
        // field. A new field has to go in at the same spot in both places.
        dest.writeString(this.smsCode);
        dest.writeString(this.prefix);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.newPassword);
        dest.writeString(this.username);
    }

    public FindPasswordReqInfo() {
    }

    protected FindPasswordReqInfo(Parcel in) {
        this.smsCode = in.readString();
        this.prefix = in.readString();
        this.phoneNumber = in.readString();
        this.newPassword = in.readString();
        this.username = in.readString();
    }
}
