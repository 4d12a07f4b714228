/*
 * Request that switches a doctor's shift state, holding one action string that is parcelled on its
 * own.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SetDoctorShiftWorkReqInfo implements Parcelable {
    public String action;           /* 值班动作 1值班中 2休息中 */
    public SetDoctorShiftWorkReqInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // action is kept as a string, so values such as "1" or "2" are sent as text and no range
        // check is made.
        dest.writeString(this.action);
    }

    protected SetDoctorShiftWorkReqInfo(Parcel in) {
        this.action = in.readString();
    }

    public static final Creator<SetDoctorShiftWorkReqInfo> CREATOR = new Creator<SetDoctorShiftWorkReqInfo>() {
        @Override
        public SetDoctorShiftWorkReqInfo createFromParcel(Parcel source) {
            return new SetDoctorShiftWorkReqInfo(source);
        }

        @Override
        public SetDoctorShiftWorkReqInfo[] newArray(int size) {
            return new SetDoctorShiftWorkReqInfo[size];
        }
    };
}
