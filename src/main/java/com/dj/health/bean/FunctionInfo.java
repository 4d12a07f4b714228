/*
 * Holds three integers, a position plus a name and a picture identifier, and passes them through a
 * Parcel in the order position, nameId, picId, which writer and reader must share. CREATOR
 * rebuilds an instance from that stream.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class FunctionInfo implements Parcelable {

    /**
     * Zero until set, since the no-argument constructor leaves every int at its default.
     */
    public int position;
    public int nameId;
    public int picId;

    public FunctionInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.position);
        dest.writeInt(this.nameId);
        dest.writeInt(this.picId);
    }

    protected FunctionInfo(Parcel in) {
        this.position = in.readInt();
        this.nameId = in.readInt();
        this.picId = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FunctionInfo> CREATOR = new Parcelable.Creator<FunctionInfo>() {
        @Override
        public FunctionInfo createFromParcel(Parcel source) {
            return new FunctionInfo(source);
        }

        @Override
        public FunctionInfo[] newArray(int size) {
            return new FunctionInfo[size];
        }
    };
}
