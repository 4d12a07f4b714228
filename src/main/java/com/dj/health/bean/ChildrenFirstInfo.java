/*
 * Top level of a three-level key-value tree: it extends BaseKeyVauleInfo and adds a list of
 * ChildrenSecondInfo children. Parceling writes the inherited fields first through super and then
 * the typed list, and the Parcel constructor reads them back in that same order.
 */
package com.dj.health.bean;

import android.os.Parcel;

import java.util.List;

public class ChildrenFirstInfo extends  BaseKeyVauleInfo{

    public List<ChildrenSecondInfo> children;


    public ChildrenFirstInfo() {
    }


    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.children);
    }

    protected ChildrenFirstInfo(Parcel in) {
        super(in);
        // Each child is rebuilt through ChildrenSecondInfo.CREATOR; a list written as null comes
        // back null rather than empty.
        this.children = in.createTypedArrayList(ChildrenSecondInfo.CREATOR);
    }

    public static final Creator<ChildrenFirstInfo> CREATOR = new Creator<ChildrenFirstInfo>() {
        @Override
        public ChildrenFirstInfo createFromParcel(Parcel source) {
            return new ChildrenFirstInfo(source);
        }

        @Override
        public ChildrenFirstInfo[] newArray(int size) {
            return new ChildrenFirstInfo[size];
        }
    };
}
