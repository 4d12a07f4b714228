/*
 * Carries two strings, reason and action, through a Parcel. Both sides write and read action first
 * and then reason, the reverse of declaration order. Because the two sides agree, the values
 * round-trip correctly, but a change to one side must be made on the other as well.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AgressChronicReqInfo implements Parcelable {
    public String reason;
    public String action;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        dest.writeString(this.reason);
    }

    public AgressChronicReqInfo() {
    }

    protected AgressChronicReqInfo(Parcel in) {
        this.action = in.readString();
        this.reason = in.readString();
    }

    public static final Parcelable.Creator<AgressChronicReqInfo> CREATOR = new Parcelable.Creator<AgressChronicReqInfo>() {
        @Override
        public AgressChronicReqInfo createFromParcel(Parcel source) {
            return new AgressChronicReqInfo(source);
        }

        @Override
        public AgressChronicReqInfo[] newArray(int size) {
            return new AgressChronicReqInfo[size];
        }
    };
}
