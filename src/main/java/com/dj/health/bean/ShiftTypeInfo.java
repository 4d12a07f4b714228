/*
 * Describes a shift type with its prices, duration and flags, and flattens it to an Android Parcel
 * so it can travel in an Intent or nest inside TimeInfo; the read constructor and writeToParcel
 * must keep the same field order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 班制实体
 */
public class ShiftTypeInfo implements Parcelable {
    public int id;//班制 ID 4
    public String name;//班制名称 在线问诊
    public float price;//总价格 3.00
    public float realPrice;//实际价格 3.00
    /**
     * Two duration forms are stored side by side, a minute count and a count paired with
     * durationUnit; nothing in this class keeps them consistent.
     */
    public int durationMinutes;//时长 98
    public int duration;//时长 1
    public String durationUnit;//时长单位 天
    public boolean isNeedSignIn;//是否需要签到 true
    public String imType;//消息类型 noticeAndQuestion
    public boolean isStop;//是否停用 false

    public ShiftTypeInfo() {
    }

    /**
     * Reads an int, a string, two floats, two ints, a string, a byte, a string and a byte,
     * matching writeToParcel exactly.
     */
    protected ShiftTypeInfo(Parcel in) {
        id = in.readInt();
        name = in.readString();
        price = in.readFloat();
        realPrice = in.readFloat();
        durationMinutes = in.readInt();
        duration = in.readInt();
        durationUnit = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any nonzero byte reads back as
        // true.
        isNeedSignIn = in.readByte() != 0;
        imType = in.readString();
        isStop = in.readByte() != 0;
    }

    public static final Creator<ShiftTypeInfo> CREATOR = new Creator<ShiftTypeInfo>() {
        @Override
        public ShiftTypeInfo createFromParcel(Parcel in) {
            return new ShiftTypeInfo(in);
        }

        @Override
        public ShiftTypeInfo[] newArray(int size) {
            return new ShiftTypeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeFloat(price);
        dest.writeFloat(realPrice);
        dest.writeInt(durationMinutes);
        dest.writeInt(duration);
        dest.writeString(durationUnit);
        dest.writeByte((byte) (isNeedSignIn ? 1 : 0));
        dest.writeString(imType);
        dest.writeByte((byte) (isStop ? 1 : 0));
    }
}
