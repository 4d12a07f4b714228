/*
 * Pairs a reservation id with a message count and moves both across Android components as a
 * Parcel.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CustomMsgInfo implements Parcelable {
    public int reservationId;
    public int count;//消息条数

    public CustomMsgInfo() {}

    protected CustomMsgInfo(Parcel in) {
        // Both ints are read in the order writeToParcel writes them, reservationId then count; a
        // mismatch would swap the two values.
        reservationId = in.readInt();
        count = in.readInt();
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reservationId);
        dest.writeInt(count);
    }
    @Override
    public int describeContents() {
        return 0;
    }
    public static final Creator<CustomMsgInfo> CREATOR = new Creator<CustomMsgInfo>() {
        @Override
        public CustomMsgInfo createFromParcel(Parcel in) {
            return new CustomMsgInfo(in);
        }
        @Override
        public CustomMsgInfo[] newArray(int size) {
            return new CustomMsgInfo[size];
        }
    };
}
