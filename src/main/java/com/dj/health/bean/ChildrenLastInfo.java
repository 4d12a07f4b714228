/*
 * Wraps a list of BaseKeyVauleInfo entries and has no key of its own; it is parceled as a single
 * typed list. Entries are rebuilt through BaseKeyVauleInfo.CREATOR, so every entry comes back as
 * that base type.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChildrenLastInfo implements Parcelable {
    public List<BaseKeyVauleInfo> children;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as a null marker and read back as null, not as an empty list.
        dest.writeTypedList(this.children);
    }

    public ChildrenLastInfo() {
    }

    protected ChildrenLastInfo(Parcel in) {
        this.children = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
    }

    public static final Parcelable.Creator<ChildrenLastInfo> CREATOR = new Parcelable.Creator<ChildrenLastInfo>() {
        @Override
        public ChildrenLastInfo createFromParcel(Parcel source) {
            return new ChildrenLastInfo(source);
        }

        @Override
        public ChildrenLastInfo[] newArray(int size) {
            return new ChildrenLastInfo[size];
        }
    };
}
