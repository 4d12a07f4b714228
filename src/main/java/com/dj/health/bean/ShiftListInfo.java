/*
 * Holds one appointment shift: id, date, weekday, morning or afternoon, shift type, total and
 * remaining slot counts, a stop flag and an isOpen flag. It is sent through a Parcel in a fixed
 * order. isOpen starts as true for objects built with the no-argument constructor.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 预约班次
 */
public class ShiftListInfo implements Parcelable {
    public int id;//ID
    public String shiftDate;//String	否	日期
    public String weekDay;//	String	否	星期
    public String amPm;//	String	否	上下午
    public ShiftTypeInfo shiftType;//	ShiftTypeInfo	否	挂号类型
    public int totalNums; //int 否 总号数
    public int remainNums;//	int	否	剩余号数
    public boolean isStop;//	boolean	否 是否停诊
    public boolean isOpen = true;//是否展开,默认是true

    public ShiftListInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.shiftDate);
        dest.writeString(this.weekDay);
        dest.writeString(this.amPm);
        // The nested shift type is written with its class name and may be null. The constructor
        // reads it back with the ShiftTypeInfo class loader.
        dest.writeParcelable(this.shiftType, flags);
        dest.writeInt(this.totalNums);
        dest.writeInt(this.remainNums);
        dest.writeByte(this.isStop ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
    }

    protected ShiftListInfo(Parcel in) {
        this.id = in.readInt();
        this.shiftDate = in.readString();
        this.weekDay = in.readString();
        this.amPm = in.readString();
        this.shiftType = in.readParcelable(ShiftTypeInfo.class.getClassLoader());
        this.totalNums = in.readInt();
        this.remainNums = in.readInt();
        this.isStop = in.readByte() != 0;
        // isOpen is taken from the parcel, so the true default only holds for objects not built
        // from a Parcel.
        this.isOpen = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShiftListInfo> CREATOR = new Parcelable.Creator<ShiftListInfo>() {
        @Override
        public ShiftListInfo createFromParcel(Parcel source) {
            return new ShiftListInfo(source);
        }

        @Override
        public ShiftListInfo[] newArray(int size) {
            return new ShiftListInfo[size];
        }
    };
}
