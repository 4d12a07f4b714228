/*
 * Represents one instant message: an action, a reservation id, a type, a nested MsgInfo and a raw
 * data string. It implements both Parcelable and Serializable, so it can travel through a Parcel
 * or through Java serialization. The reservation getter falls back to the nested message when the
 * top-level id is empty.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.utils.StringUtil;

import java.io.Serializable;

/**
 * action:recipe
 * msg:{recipeInfo:{id,   处方id
 * patientName,      患者名字
 * doctorName,    医生名字
 * doctorNO,      医生科室
 * createTime,     处方创建时间
 * tips}}     处方过期时间
 */
public class IMMsgInfo implements Parcelable, Serializable {

    public String action;
    public String reservationId;
    public String type;
    public MsgInfo msg;
    public String data;

    public IMMsgInfo() {
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    /**
     * Checks the object's own field with StringUtil.isEmpty first. If that reports empty and msg
     * is non-null, it returns msg.reservationId; otherwise it returns the own field, which may be
     * null. Example: reservationId "" with msg.reservationId "R1" gives "R1".
     */
    public String getReservationId() {
        return StringUtil.isEmpty(reservationId) && msg != null ? msg.reservationId : reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public MsgInfo getMsg() {
        return msg;
    }

    public void setMsg(MsgInfo msg) {
        this.msg = msg;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.action);
        // Writes the raw field, not the getter's fallback; the nested msg written below carries
        // its own value.
        dest.writeString(this.reservationId);
        dest.writeString(this.type);
        dest.writeParcelable(this.msg, flags);
        dest.writeString(this.data);
    }

    protected IMMsgInfo(Parcel in) {
        this.action = in.readString();
        this.reservationId = in.readString();
        this.type = in.readString();
        this.msg = in.readParcelable(MsgInfo.class.getClassLoader());
        this.data = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<IMMsgInfo> CREATOR = new Parcelable.Creator<IMMsgInfo>() {
        @Override
        public IMMsgInfo createFromParcel(Parcel source) {
            return new IMMsgInfo(source);
        }

        @Override
        public IMMsgInfo[] newArray(int size) {
            return new IMMsgInfo[size];
        }
    };
}
