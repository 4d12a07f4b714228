/*
 * Describes one shift or consultation type: id, name, price and realPrice, duration values with a
 * unit string, an imType string and two flags. It parcels these ten values in declaration order.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ShiftTypeInfo implements Parcelable {

    /**
     * id : 2
     * name : 图文问诊
     * price : 0.02
     * realPrice : 0.00
     * durationMinutes : 10
     * duration : 10
     * durationUnit : 分钟
     * isNeedSignIn : false
     * imType : XPassAppointment.Out.ImitationIsConsultation
     * isStop : false
     */

    public int id;
    public String name;
    /**
     * Both prices are floats, so values such as 0.02 are kept as the nearest float rather than as
     * exact decimals.
     */
    public float price;
    public float realPrice;
    public int durationMinutes;
    public int duration;
    public String durationUnit;
    public boolean isNeedSignIn;
    public String imType;
    public boolean isStop;

    public ShiftTypeInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.price);
        dest.writeFloat(this.realPrice);
        dest.writeInt(this.durationMinutes);
        dest.writeInt(this.duration);
        dest.writeString(this.durationUnit);
        // Booleans travel as one byte each, 1 or 0, and are read back as true for any nonzero
        // byte.
        dest.writeByte(this.isNeedSignIn ? (byte) 1 : (byte) 0);
        dest.writeString(this.imType);
        dest.writeByte(this.isStop ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads the same ten values in the order writeToParcel writes them, with each flag byte at its
     * matching position.
     */
    protected ShiftTypeInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.price = in.readFloat();
        this.realPrice = in.readFloat();
        this.durationMinutes = in.readInt();
        this.duration = in.readInt();
        this.durationUnit = in.readString();
        this.isNeedSignIn = in.readByte() != 0;
        this.imType = in.readString();
        this.isStop = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ShiftTypeInfo> CREATOR = new Parcelable.Creator<ShiftTypeInfo>() {
        @Override
        public ShiftTypeInfo createFromParcel(Parcel source) {
            return new ShiftTypeInfo(source);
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
}
