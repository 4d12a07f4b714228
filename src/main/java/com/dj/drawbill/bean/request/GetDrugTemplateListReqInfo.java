/*
 * Paged drug-template request that adds one string type after the inherited token and paging
 * fields. Unlike GetBillListReqInfo, whose type is an int, this type is parceled as a string.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;

public class GetDrugTemplateListReqInfo extends BasePageReqInfo {
    public String type;

    public GetDrugTemplateListReqInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.type);
    }

    /**
     * super(in) consumes the token and paging fields before type is read.
     */
    protected GetDrugTemplateListReqInfo(Parcel in) {
        super(in);
        this.type = in.readString();
    }

    public static final Creator<GetDrugTemplateListReqInfo> CREATOR = new Creator<GetDrugTemplateListReqInfo>() {
        public GetDrugTemplateListReqInfo createFromParcel(Parcel source) {
            return new GetDrugTemplateListReqInfo(source);
        }

        public GetDrugTemplateListReqInfo[] newArray(int size) {
            return new GetDrugTemplateListReqInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
