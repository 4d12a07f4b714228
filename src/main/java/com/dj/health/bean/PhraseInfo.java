/*
 * Holds one stored phrase record (number, text, common flag, use count, type) and moves it between
 * Android components as a Parcelable. Two instances count as equal when their id values match, and
 * hashCode returns that id. Hash sets and lists therefore treat records with the same id as one
 * item, whatever their text.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PhraseInfo implements Parcelable {
    public int id;//常用语编号
    public String content; //常用语内容
    public boolean isCommon; //是否（1是；0否）
    public int usedTimes; //使用次数
    public String type;

    public PhraseInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. isCommon comes back from
     * one byte, where any non-zero value means true.
     */
    protected PhraseInfo(Parcel in) {
        id = in.readInt();
        content = in.readString();
        isCommon = in.readByte() != 0;
        usedTimes = in.readInt();
        type=in.readString();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj!=null && obj instanceof PhraseInfo){
            PhraseInfo other = (PhraseInfo) obj;
            return id == other.id;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(content);
        dest.writeByte((byte) (isCommon ? 1 : 0));
        dest.writeInt(usedTimes);
        dest.writeString(type);
    }

    public static final Creator<PhraseInfo> CREATOR = new Creator<PhraseInfo>() {
        @Override
        public PhraseInfo createFromParcel(Parcel in) {
            return new PhraseInfo(in);
        }

        @Override
        public PhraseInfo[] newArray(int size) {
            return new PhraseInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
