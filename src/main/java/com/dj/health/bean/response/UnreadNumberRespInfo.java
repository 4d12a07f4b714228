/*
 * Holds the unread count for one reservation and moves it across Android Parcels. The two int
 * fields are written and read in the same order, ReservationId then unreads, so unset fields
 * arrive as 0 rather than null.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class UnreadNumberRespInfo implements Parcelable {
    public int ReservationId;//预约Id
    public int unreads;//未读数量

    public UnreadNumberRespInfo() {
    }

    protected UnreadNumberRespInfo(Parcel in) {
        this.ReservationId = in.readInt();
        this.unreads = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are ints, so swapping this order without changing the constructor would
        // silently exchange the reservation id and the count instead of failing.
        dest.writeInt(this.ReservationId);
        dest.writeInt(this.unreads);
    }

    public static final Creator<UnreadNumberRespInfo> CREATOR = new Creator<UnreadNumberRespInfo>() {
        @Override
        public UnreadNumberRespInfo createFromParcel(Parcel source) {
            return new UnreadNumberRespInfo(source);
        }

        @Override
        public UnreadNumberRespInfo[] newArray(int size) {
            return new UnreadNumberRespInfo[size];
        }
    };
}
