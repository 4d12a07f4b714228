/*
 * Carries a queue-waiting summary (name, queue number, current time, minutes to wait) plus lists
 * of called and waiting CallInfo entries through Android Parcels. The constructor reads each field
 * in the order writeToParcel writes it, and both lists are rebuilt with CallInfo.CREATOR.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.CallInfo;

import java.util.List;

public class WaitTipsRespInfo implements Parcelable {
    public String name;//姓名
    public String queueNo;//排队号
    public String currTime;//当前时间
    public int waitMinutes;//等待分钟数
    public List<CallInfo> calledList;
    public List<CallInfo> waitList;

    public WaitTipsRespInfo() {
    }

    protected WaitTipsRespInfo(Parcel in) {
        this.name = in.readString();
        this.queueNo = in.readString();
        this.currTime = in.readString();
        this.waitMinutes = in.readInt();
        // calledList and waitList are stored back to back with the same element type, so changing
        // their order on one side only would swap the lists without any error; a null list reads
        // back as null.
        this.calledList = in.createTypedArrayList(CallInfo.CREATOR);
        this.waitList = in.createTypedArrayList(CallInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.queueNo);
        dest.writeString(this.currTime);
        dest.writeInt(this.waitMinutes);
        dest.writeTypedList(this.calledList);
        dest.writeTypedList(this.waitList);
    }

    public static final Creator<WaitTipsRespInfo> CREATOR = new Creator<WaitTipsRespInfo>() {
        @Override
        public WaitTipsRespInfo createFromParcel(Parcel source) {
            return new WaitTipsRespInfo(source);
        }

        @Override
        public WaitTipsRespInfo[] newArray(int size) {
            return new WaitTipsRespInfo[size];
        }
    };
}
