/*
 * Pairs the paging data of BasePageResponseInfo with a list of MessageInfo items and parcels both.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.MessageInfo;

import java.util.List;

public class GetMessageListRespInfo extends BasePageResponseInfo {
    public List<MessageInfo> items;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class writes its fields first. The Parcel constructor must therefore call
        // super(in) before reading items, or the list would be read from the bytes of the base
        // fields.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.items);
    }

    public GetMessageListRespInfo() {
    }

    protected GetMessageListRespInfo(Parcel in) {
        super(in);
        this.items = in.createTypedArrayList(MessageInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetMessageListRespInfo> CREATOR = new Parcelable.Creator<GetMessageListRespInfo>() {
        @Override
        public GetMessageListRespInfo createFromParcel(Parcel source) {
            return new GetMessageListRespInfo(source);
        }

        @Override
        public GetMessageListRespInfo[] newArray(int size) {
            return new GetMessageListRespInfo[size];
        }
    };
}
