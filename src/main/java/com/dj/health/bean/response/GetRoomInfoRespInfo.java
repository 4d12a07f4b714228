/*
 * Describes a chat room and parcels it. The room has a message type, a video channel, doctor and
 * patient identities, a reservation and queue number, read-only and group flags, timing and
 * status, plus group members. isPicText tells rooms apart by comparing im_type with a fixed
 * literal. The Parcel constructor and writeToParcel sit apart in the class, but both must handle
 * the eighteen fields in the same order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.ChatMemberInfo;

import java.util.List;

public class GetRoomInfoRespInfo implements Parcelable {

    public String im_type;
    public String video_channel;
    public String doctor;
    public int doctor_id;
    public String doctor_name;
    public String doctor_avatar;
    public int patient_id;
    public String patient;
    public String patient_name;
    public String patient_avatar;

    public String reservationId;
    /**
     * Starts as an empty string for instances built with the no-argument constructor. A parcel
     * round trip copies whatever was written, including null.
     */
    public String queueNo = "";

    public boolean isOnlyRead;
    public String start_time; //开始时间
    public long remain_seconds;
    public String status;

    public boolean isGroup;
    public List<ChatMemberInfo> groupMembers;

    public GetRoomInfoRespInfo() {
    }

    /**
     * Exact, case-sensitive match of im_type against the literal. im_type must be non-null,
     * because equals is called on it. Any other value returns false.
     */
    public boolean isPicText() {
        if (im_type.equals("imgtext")) {
            return true;
        }
        return false;
    }

    protected GetRoomInfoRespInfo(Parcel in) {
        this.im_type = in.readString();
        this.video_channel = in.readString();
        this.doctor = in.readString();
        this.doctor_id = in.readInt();
        this.doctor_name = in.readString();
        this.doctor_avatar = in.readString();
        this.patient_id = in.readInt();
        this.patient = in.readString();
        this.patient_name = in.readString();
        this.patient_avatar = in.readString();
        this.reservationId = in.readString();
        this.queueNo = in.readString();
        // Booleans travel as one byte: writeToParcel stores 1 or 0, and any nonzero byte reads
        // back as true.
        this.isOnlyRead = in.readByte() != 0;
        this.start_time = in.readString();
        // remain_seconds is a long, so it needs readLong here and writeLong on the writing side to
        // keep the following fields aligned.
        this.remain_seconds = in.readLong();
        this.status = in.readString();
        this.isGroup = in.readByte() != 0;
        this.groupMembers = in.createTypedArrayList(ChatMemberInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetRoomInfoRespInfo> CREATOR = new Parcelable.Creator<GetRoomInfoRespInfo>() {
        @Override
        public GetRoomInfoRespInfo createFromParcel(Parcel source) {
            return new GetRoomInfoRespInfo(source);
        }

        @Override
        public GetRoomInfoRespInfo[] newArray(int size) {
            return new GetRoomInfoRespInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.im_type);
        dest.writeString(this.video_channel);
        dest.writeString(this.doctor);
        dest.writeInt(this.doctor_id);
        dest.writeString(this.doctor_name);
        dest.writeString(this.doctor_avatar);
        dest.writeInt(this.patient_id);
        dest.writeString(this.patient);
        dest.writeString(this.patient_name);
        dest.writeString(this.patient_avatar);
        dest.writeString(this.reservationId);
        dest.writeString(this.queueNo);
        dest.writeByte(this.isOnlyRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.start_time);
        dest.writeLong(this.remain_seconds);
        dest.writeString(this.status);
        dest.writeByte(this.isGroup ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.groupMembers);
    }
}
