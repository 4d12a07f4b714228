/*
 * Drug lookup request with three string filters (order category, template type, keyword). It is
 * parceled directly, without the access token or paging fields of the BaseRequestInfo family.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDrugInfoReqInfo implements Parcelable {
    public String orderType;//医嘱类别
    public String commonType;//模板类型参见TemplateType
    public String keyword;

    public GetDrugInfoReqInfo() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderType);
        dest.writeString(this.commonType);
        dest.writeString(this.keyword);
    }

    /**
     * The three reads mirror the order in writeToParcel. All three are strings and the parcel
     * holds no field names, so swapping two reads would silently exchange their values.
     */
    protected GetDrugInfoReqInfo(Parcel in) {
        this.orderType = in.readString();
        this.commonType = in.readString();
        this.keyword = in.readString();
    }

    public static final Creator<GetDrugInfoReqInfo> CREATOR = new Creator<GetDrugInfoReqInfo>() {
        public GetDrugInfoReqInfo createFromParcel(Parcel source) {
            return new GetDrugInfoReqInfo(source);
        }

        public GetDrugInfoReqInfo[] newArray(int size) {
            return new GetDrugInfoReqInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
