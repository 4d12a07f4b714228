/*
 * Middle level of the key-value tree: it extends BaseKeyVauleInfo and holds BaseKeyVauleInfo leaf
 * children. Its Parcel form carries only the children list, written with writeTypedList and
 * rebuilt through BaseKeyVauleInfo.CREATOR. ChildrenFirstInfo restores its own children through
 * this class's CREATOR.
 */
package com.dj.health.bean;

import android.os.Parcel;

import java.util.List;

public class ChildrenSecondInfo extends BaseKeyVauleInfo{

    public List<BaseKeyVauleInfo> children;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.children);
    }

    public ChildrenSecondInfo() {
    }


    protected ChildrenSecondInfo(Parcel in) {
        this.children = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChildrenSecondInfo> CREATOR = new Creator<ChildrenSecondInfo>() {
        @Override
        public ChildrenSecondInfo createFromParcel(Parcel source) {
            return new ChildrenSecondInfo(source);
        }

        @Override
        public ChildrenSecondInfo[] newArray(int size) {
            return new ChildrenSecondInfo[size];
        }
    };
}
