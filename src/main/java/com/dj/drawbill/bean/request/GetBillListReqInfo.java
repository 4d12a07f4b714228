/*
 * Paged bill-list request. After the inherited token and paging fields it parcels an id and an int
 * type, and CREATOR rebuilds the object by reading them back in the same order.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;

public class GetBillListReqInfo extends BasePageReqInfo {
    public String id;
    public int type;//病开/草开 参见TemplateType

    public GetBillListReqInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
        dest.writeInt(this.type);
    }

    /**
     * super(in) must run first, since the token and paging fields come before id and type in the
     * parcel.
     */
    protected GetBillListReqInfo(Parcel in) {
        super(in);
        this.id = in.readString();
        this.type = in.readInt();
    }

    public static final Creator<GetBillListReqInfo> CREATOR = new Creator<GetBillListReqInfo>() {
        public GetBillListReqInfo createFromParcel(Parcel source) {
            return new GetBillListReqInfo(source);
        }

        public GetBillListReqInfo[] newArray(int size) {
            return new GetBillListReqInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
