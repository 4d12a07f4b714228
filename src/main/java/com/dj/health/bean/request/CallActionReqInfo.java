/*
 * Carries a long reservation id and an int action code through a Parcel, in that order. The class
 * does not check the range of action, so any int passes through unchanged.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class CallActionReqInfo implements Parcelable {
    public long reservationId;//挂号ID
    public int action;//呼叫操作方式：1召唤;2过号;3作废

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long is written first with writeLong and must be read first with readLong. Swapping
        // the order would read half of the long as the action.
        dest.writeLong(this.reservationId);
        dest.writeInt(this.action);
    }

    public CallActionReqInfo() {
    }

    protected CallActionReqInfo(Parcel in) {
        this.reservationId = in.readLong();
        this.action = in.readInt();
    }

    public static final Parcelable.Creator<CallActionReqInfo> CREATOR = new Parcelable.Creator<CallActionReqInfo>() {
        @Override
        public CallActionReqInfo createFromParcel(Parcel source) {
            return new CallActionReqInfo(source);
        }

        @Override
        public CallActionReqInfo[] newArray(int size) {
            return new CallActionReqInfo[size];
        }
    };
}
