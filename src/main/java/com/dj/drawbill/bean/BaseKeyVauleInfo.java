/*
 * Generic record of an id, a code, a name and a position that can be passed both as a Parcelable
 * and through Java serialization.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BaseKeyVauleInfo implements Parcelable, Serializable {
    public String id;
    public String code;
    public String name;
    public int position;

    public BaseKeyVauleInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.position);
    }

    /**
     * Reads the four fields in the order writeToParcel wrote them: id, code, name, then position;
     * any change must be mirrored in both methods.
     */
    protected BaseKeyVauleInfo(Parcel in) {
        this.id = in.readString();
        this.code = in.readString();
        this.name = in.readString();
        this.position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BaseKeyVauleInfo> CREATOR = new Creator<BaseKeyVauleInfo>() {
        @Override
        public BaseKeyVauleInfo createFromParcel(Parcel in) {
            return new BaseKeyVauleInfo(in);
        }

        @Override
        public BaseKeyVauleInfo[] newArray(int size) {
            return new BaseKeyVauleInfo[size];
        }
    };
}
