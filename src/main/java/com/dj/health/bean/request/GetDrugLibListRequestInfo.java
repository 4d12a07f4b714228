/*
 * Paged request for the drug library, filtering by otc, insurance and category on top of the base
 * page fields. Parceling writes the base fields first, then the three filter strings in the order
 * otc, insurance, category, and the Parcel constructor reads them in that same order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取药品列表
 *
 */
public class GetDrugLibListRequestInfo extends BasePageReqInfo implements Parcelable {
    public String otc;
    public String insurance;
    public String category;

    public static final Creator<GetDrugLibListRequestInfo> CREATOR = new Creator<GetDrugLibListRequestInfo>() {
        @Override
        public GetDrugLibListRequestInfo createFromParcel(Parcel source) {
            return new GetDrugLibListRequestInfo(source);
        }

        @Override
        public GetDrugLibListRequestInfo[] newArray(int size) {
            return new GetDrugLibListRequestInfo[size];
        }
    };
    /**
     * A filter left unset is written as a null string and comes back as null, so after a round
     * trip an unset filter looks the same as one set to null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.otc);
        dest.writeString(this.insurance);
        dest.writeString(this.category);
    }

    public GetDrugLibListRequestInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GetDrugLibListRequestInfo(Parcel in) {
        super(in);
        this.otc = in.readString();
        this.insurance = in.readString();
        this.category = in.readString();
    }
}
