/*
 * Holds an address record (name, phone, region parts, street text, tag, area and a default flag)
 * that can pass between Android components as a Parcelable. The region getters turn null into an
 * empty string and store it back. getFullAddress builds a combined address the first time if none
 * was set. writeToParcel and the Parcel constructor must use the same field order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class AddressInfo implements Parcelable {
    public String name;
    public String phone;
    public String address;
    public boolean isDefault;
    public String province, city, county, town;
    public int id;
    public String fullAddress;
    public String tag;//标签
    public String area;

    /**
     * A null value is replaced by "" and written back, so later direct reads of the field also see
     * "".
     */
    public String getProvince() {
        if(province==null){
            province = "";
        }
        return province;
    }

    public String getCity() {
        if(city==null){
            city="";
        }
        return city;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCounty() {
        if(county==null){
            county = "";
        }
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getTown() {
        if(town==null){
            town = "";
        }
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    /**
     * Built once from province, city, county and address, then cached in the field. Town and area
     * are not included, and later edits to the parts are not reflected unless setFullAddress(null)
     * clears the cache.
     */
    public String getFullAddress() {
        if (fullAddress == null) {
            fullAddress = province + city + county + address;
        }
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.phone);
        dest.writeString(this.address);
        // The boolean travels as byte 1 or 0, and any non-zero byte reads back as true.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeString(this.province);
        dest.writeString(this.city);
        // id is written between city and county, and the constructor reads it at the same spot.
        // Moving it on one side only would shift every field after it.
        dest.writeInt(this.id);
        dest.writeString(this.county);
        dest.writeString(this.town);
        dest.writeString(this.fullAddress);
        dest.writeString(this.tag);
        dest.writeString(this.area);
    }

    public AddressInfo() {
    }

    protected AddressInfo(Parcel in) {
        this.name = in.readString();
        this.phone = in.readString();
        this.address = in.readString();
        this.isDefault = in.readByte() != 0;
        this.province = in.readString();
        this.city = in.readString();
        this.id = in.readInt();
        this.county = in.readString();
        this.town = in.readString();
        this.fullAddress = in.readString();
        this.tag = in.readString();
        this.area = in.readString();
    }

    /**
     * The platform uses this Creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<AddressInfo> CREATOR = new Creator<AddressInfo>() {
        @Override
        public AddressInfo createFromParcel(Parcel source) {
            return new AddressInfo(source);
        }

        @Override
        public AddressInfo[] newArray(int size) {
            return new AddressInfo[size];
        }
    };
}
