/*
 * Holds the state of a chat session and passes it through an Android Parcel. That is its id, the
 * two IM ids, a status string and the queue figures waitNum and waitMinute. Ints and strings are
 * interleaved, so writeToParcel and the Parcel constructor must keep exactly the same order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SessionInfo implements Parcelable {

    public int sessionId;
    public String userIMId;
    public String servicerIMId;
    public String status;
    public int waitNum;
    public int waitMinute;

    public SessionInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sessionId);
        dest.writeString(this.userIMId);
        dest.writeString(this.servicerIMId);
        dest.writeString(this.status);
        // Being primitives, these counters are never null and are 0 on a bean built with the
        // no-argument constructor.
        dest.writeInt(this.waitNum);
        dest.writeInt(this.waitMinute);
    }

    protected SessionInfo(Parcel in) {
        this.sessionId = in.readInt();
        this.userIMId = in.readString();
        this.servicerIMId = in.readString();
        this.status = in.readString();
        this.waitNum = in.readInt();
        this.waitMinute = in.readInt();
    }

    public static final Parcelable.Creator<SessionInfo> CREATOR = new Parcelable.Creator<SessionInfo>() {
        @Override
        public SessionInfo createFromParcel(Parcel source) {
            return new SessionInfo(source);
        }

        @Override
        public SessionInfo[] newArray(int size) {
            return new SessionInfo[size];
        }
    };
}
