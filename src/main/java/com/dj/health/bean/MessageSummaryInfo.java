/*
 * Holds the unread and total message counts and parcels them as two ints.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageSummaryInfo implements Parcelable {
    /**
     *未读消息数
     */
    public int unReadNumbers;
    /**
     * 消息总条数
     */
    public int totalNumbers;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // totalNumbers is written first, the reverse of the declaration order. The Parcel
        // constructor also reads it first, so the two methods must be changed together.
        dest.writeInt(this.totalNumbers);
        dest.writeInt(this.unReadNumbers);
    }
    public MessageSummaryInfo() {
    }
    protected MessageSummaryInfo(Parcel in) {
        this.totalNumbers = in.readInt();
         this.unReadNumbers = in.readInt();
    }

    public static final Parcelable.Creator<MessageSummaryInfo> CREATOR = new Parcelable.Creator<MessageSummaryInfo>() {
        @Override
        public MessageSummaryInfo createFromParcel(Parcel source) {
            return new MessageSummaryInfo(source);
        }

        @Override
        public MessageSummaryInfo[] newArray(int size) {
            return new MessageSummaryInfo[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }
}
