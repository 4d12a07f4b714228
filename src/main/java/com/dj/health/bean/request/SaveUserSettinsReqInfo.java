/*
 * Request body holding the user's consultation tip text, parcelable so it can travel in an Intent
 * or Bundle.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SaveUserSettinsReqInfo implements Parcelable {
    public String clinicTips;   /* 问诊提示 */

    public SaveUserSettinsReqInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single string is the only Parcel entry. A null clinicTips is written as null and
        // read back as null.
        dest.writeString(this.clinicTips);
    }

    protected SaveUserSettinsReqInfo(Parcel in) {
        this.clinicTips = in.readString();
    }

    public static final Creator<SaveUserSettinsReqInfo> CREATOR = new Creator<SaveUserSettinsReqInfo>() {
        @Override
        public SaveUserSettinsReqInfo createFromParcel(Parcel source) {
            return new SaveUserSettinsReqInfo(source);
        }

        @Override
        public SaveUserSettinsReqInfo[] newArray(int size) {
            return new SaveUserSettinsReqInfo[size];
        }
    };
}
