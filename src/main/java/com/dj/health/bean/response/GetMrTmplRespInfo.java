/*
 * Pairs the paging fields of BasePageResponseInfo with a list of MrTmplDataItemInfo items and
 * parcels them for transfer between Android components.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.MrTmplDataItemInfo;

import java.util.List;

public class GetMrTmplRespInfo extends BasePageResponseInfo {

    public List<MrTmplDataItemInfo> items;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.items);
    }

    public GetMrTmplRespInfo() {
    }

    /**
     * super(in) must run first because the base fields come before items in the parcel. The items
     * are then rebuilt with MrTmplDataItemInfo.CREATOR.
     */
    protected GetMrTmplRespInfo(Parcel in) {
        super(in);
        this.items = in.createTypedArrayList(MrTmplDataItemInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetMrTmplRespInfo> CREATOR = new Parcelable.Creator<GetMrTmplRespInfo>() {
        @Override
        public GetMrTmplRespInfo createFromParcel(Parcel source) {
            return new GetMrTmplRespInfo(source);
        }

        @Override
        public GetMrTmplRespInfo[] newArray(int size) {
            return new GetMrTmplRespInfo[size];
        }
    };
}
