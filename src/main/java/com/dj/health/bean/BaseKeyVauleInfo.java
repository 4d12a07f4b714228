/*
 * Generic entry with code, name, sort number, keyword, collect text and a selection flag, usable
 * as both Parcelable and Serializable. Equality and hashing go by code, so two instances with the
 * same code count as one in sets and maps. Parcel write and read follow one shared field order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseKeyVauleInfo implements Parcelable, Serializable {

    public String id;
    public String code;
    public String name;
    public int sortNo;
    public String keyword;
    public String collect;
    public boolean isSelected;


    @Override
    public boolean equals(Object obj) {
        // If the other object has a non-null code, equality is string equality of the codes. If
        // its code is null, only the same instance is equal. Objects of other types fall back to
        // identity.
        if(obj!=null&&obj instanceof BaseKeyVauleInfo){
            String otherCode = ((BaseKeyVauleInfo) obj).code;
            return otherCode == null ? obj == this : otherCode.equals(this.code);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null code hashes to 0; equal codes always give equal hashes, which keeps this
        // consistent with equals.
        return code != null ? code.hashCode() : 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.sortNo);
        dest.writeString(this.keyword);
        dest.writeString(this.collect);
        // isSelected travels as byte 1 or 0 and reads back as true for any non-zero byte.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    public BaseKeyVauleInfo() {
    }

    protected BaseKeyVauleInfo(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.sortNo = in.readInt();
        this.keyword = in.readString();
        this.collect = in.readString();
        this.isSelected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<BaseKeyVauleInfo> CREATOR = new Parcelable.Creator<BaseKeyVauleInfo>() {
        @Override
        public BaseKeyVauleInfo createFromParcel(Parcel source) {
            return new BaseKeyVauleInfo(source);
        }

        @Override
        public BaseKeyVauleInfo[] newArray(int size) {
            return new BaseKeyVauleInfo[size];
        }
    };
}
