/*
 * Holds a typed result set, made of a type code, its display name and a list of entries that each
 * have an id, name, address, remark and two flags, and parcels it. The outer object writes its two
 * strings and then the list. Each ListBean writes itself and is rebuilt through its own CREATOR,
 * so the outer and nested read orders must both mirror their writers.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ZndzResultInfo implements Parcelable {


    /**
     * type : Department
     * typeName : 预计候诊时间查询
     * list : [{"id":"","name":"","address":"","remark":"","isFast":true,"isOpen":true}]
     */

    public String type;
    public String typeName;
    /**
     * Written with writeTypedList, so a null list survives as null and an empty list as empty.
     */
    public List<ListBean> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeTypedList(this.list);
    }

    public ZndzResultInfo() {
    }

    protected ZndzResultInfo(Parcel in) {
        this.type = in.readString();
        this.typeName = in.readString();
        // Rebuilds each entry with ListBean.CREATOR, matching the untagged elements that
        // writeTypedList wrote.
        this.list = in.createTypedArrayList(ListBean.CREATOR);
    }

    public static final Parcelable.Creator<ZndzResultInfo> CREATOR = new Parcelable.Creator<ZndzResultInfo>() {
        @Override
        public ZndzResultInfo createFromParcel(Parcel source) {
            return new ZndzResultInfo(source);
        }

        @Override
        public ZndzResultInfo[] newArray(int size) {
            return new ZndzResultInfo[size];
        }
    };


    /**
     * Is static, so entries are built and parcelled without any outer ZndzResultInfo instance.
     */
    public static class ListBean implements Parcelable {


        /**
         * id :
         * name :
         * address :
         * remark :
         * isFast : true
         * isOpen : true
         */

        public String id;
        public String name;
        public String address;
        public String remark;
        public boolean isFast;
        public boolean isOpen;

        public ListBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.address);
            dest.writeString(this.remark);
            // isFast and isOpen follow the four strings as bytes 1 or 0, in that order; the Parcel
            // constructor reads them the same way and treats any nonzero byte as true.
            dest.writeByte(this.isFast ? (byte) 1 : (byte) 0);
            dest.writeByte(this.isOpen ? (byte) 1 : (byte) 0);
        }

        protected ListBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.address = in.readString();
            this.remark = in.readString();
            this.isFast = in.readByte() != 0;
            this.isOpen = in.readByte() != 0;
        }

        public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
            @Override
            public ListBean createFromParcel(Parcel source) {
                return new ListBean(source);
            }

            @Override
            public ListBean[] newArray(int size) {
                return new ListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
