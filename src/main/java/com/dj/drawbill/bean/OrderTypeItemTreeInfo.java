/*
 * Node of a tree. code, name and level describe the node, item holds an optional DrugBean, and
 * children holds nested nodes of the same type, so parceling the root carries the whole subtree
 * recursively.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 缓存为：OrderTypeItemTreeInfo {code orderType，level:1,name orderTypeName,child DrugBean，}
 * <p>
 * 已有数据的树形结构变量
 */
public class OrderTypeItemTreeInfo implements Parcelable {
    public String code;
    public String name;
    public int level;
    public DrugBean item;

    public List<OrderTypeItemTreeInfo> children;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeInt(this.level);
        dest.writeParcelable(this.item, flags);
        // writeList stores each child together with its class name, which lets readList rebuild
        // the nodes using this class's loader.
        dest.writeList(this.children);
    }

    public OrderTypeItemTreeInfo() {
    }

    protected OrderTypeItemTreeInfo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.level = in.readInt();
        this.item = in.readParcelable(DrugBean.class.getClassLoader());
        // Because the list is created before readList runs, children is never null after
        // unparceling. A null list written on the other side arrives as an empty one.
        this.children = new ArrayList<OrderTypeItemTreeInfo>();
        in.readList(this.children, OrderTypeItemTreeInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<OrderTypeItemTreeInfo> CREATOR = new Parcelable.Creator<OrderTypeItemTreeInfo>() {
        @Override
        public OrderTypeItemTreeInfo createFromParcel(Parcel source) {
            return new OrderTypeItemTreeInfo(source);
        }

        @Override
        public OrderTypeItemTreeInfo[] newArray(int size) {
            return new OrderTypeItemTreeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
