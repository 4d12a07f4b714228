/*
 * Carries a request to edit a saved address: an id string plus a nested AddressInfo, flattened
 * into an Android Parcel. writeToParcel and the Parcel constructor keep the same order, id first
 * and then the nested payload.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.AddressInfo;

/**
 * 编辑常用地址
 *
 */
public class EditAddressReqInfo implements Parcelable  {
    public String id;
    public AddressInfo payload;


    /**
     * Android looks up this static CREATOR by name to rebuild the object; createFromParcel hands
     * the parcel to the protected constructor.
     */
    public static final Creator<EditAddressReqInfo> CREATOR = new Creator<EditAddressReqInfo>() {
        @Override
        public EditAddressReqInfo createFromParcel(Parcel source) {
            return new EditAddressReqInfo(source);
        }

        @Override
        public EditAddressReqInfo[] newArray(int size) {
            return new EditAddressReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        // The nested AddressInfo is written together with its class name, so reading it back needs
        // a class loader that can find that type.
        dest.writeParcelable(this.payload, flags);
    }

    public EditAddressReqInfo() {
    }

    protected EditAddressReqInfo(Parcel in) {
        this.id = in.readString();
        this.payload = in.readParcelable(AddressInfo.class.getClassLoader());
    }
}
