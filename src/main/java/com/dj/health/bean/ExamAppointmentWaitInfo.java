/*
 * One row of an exam waiting queue: a queue number, a name and whether the row belongs to the
 * current user. It is shipped across a Parcel in a fixed field order, and CREATOR rebuilds it.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {
 "code": 200,
 "list": [
 {
 "queueNo": "1",
 "name": "张**",
 "isMe": 1		//是否属于自己
 },
 ...
 ],
 "msg": "请求成功",
 "disableRefresh": 0
 }
 */
public class ExamAppointmentWaitInfo implements Parcelable {

    /**
     * A string, so ordering queue rows by it compares text, and "10" sorts before "9".
     */
    public String queueNo;
    public String name;
    public boolean isMe;

    public ExamAppointmentWaitInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.queueNo);
        dest.writeString(this.name);
        // The flag goes out as byte 1 or 0, and the constructor treats any nonzero byte as true.
        dest.writeByte(this.isMe ? (byte) 1 : (byte) 0);
    }

    protected ExamAppointmentWaitInfo(Parcel in) {
        this.queueNo = in.readString();
        this.name = in.readString();
        this.isMe = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ExamAppointmentWaitInfo> CREATOR = new Parcelable.Creator<ExamAppointmentWaitInfo>() {
        @Override
        public ExamAppointmentWaitInfo createFromParcel(Parcel source) {
            return new ExamAppointmentWaitInfo(source);
        }

        @Override
        public ExamAppointmentWaitInfo[] newArray(int size) {
            return new ExamAppointmentWaitInfo[size];
        }
    };
}
