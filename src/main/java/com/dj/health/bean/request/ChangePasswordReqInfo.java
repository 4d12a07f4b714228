/*
 * Holds the current and new password strings and parcels them in that order. CREATOR rebuilds an
 * instance by reading the same sequence back.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ChangePasswordReqInfo implements Parcelable {
    public String currentPassword;
    public String newPassword;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the current password before the new one. The constructor reads in the same order,
        // so swapping either side would exchange the two values without any error.
        dest.writeString(this.currentPassword);
        dest.writeString(this.newPassword);
    }

    public ChangePasswordReqInfo() {
    }

    protected ChangePasswordReqInfo(Parcel in) {
        this.currentPassword = in.readString();
        this.newPassword = in.readString();
    }

    public static final Parcelable.Creator<ChangePasswordReqInfo> CREATOR = new Parcelable.Creator<ChangePasswordReqInfo>() {
        @Override
        public ChangePasswordReqInfo createFromParcel(Parcel source) {
            return new ChangePasswordReqInfo(source);
        }

        @Override
        public ChangePasswordReqInfo[] newArray(int size) {
            return new ChangePasswordReqInfo[size];
        }
    };
}
