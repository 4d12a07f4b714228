/*
 * Bundles a list of OpenDrugBillReqInfo orders with a visit ID and a batch-level remark, and
 * parcels the whole nested structure in one pass.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class OpenOrdersByOrdertypeReqInfo implements Parcelable {

    public List<OpenDrugBillReqInfo> orders;//医嘱数组
    public int reservationId;//就诊记录ID
    public String remark;//备注

    public OpenOrdersByOrdertypeReqInfo() {
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.orders);
        dest.writeInt(this.reservationId);
        dest.writeString(this.remark);
    }

    protected OpenOrdersByOrdertypeReqInfo(Parcel in) {
        // Each element is rebuilt through OpenDrugBillReqInfo.CREATOR, which in turn rebuilds its
        // DrugBean list, so all the nested formats must stay in step. A list written as null comes
        // back null.
        this.orders = in.createTypedArrayList(OpenDrugBillReqInfo.CREATOR);
        this.reservationId = in.readInt();
        this.remark = in.readString();
    }

    public static final Creator<OpenOrdersByOrdertypeReqInfo> CREATOR = new Creator<OpenOrdersByOrdertypeReqInfo>() {
        public OpenOrdersByOrdertypeReqInfo createFromParcel(Parcel source) {
            return new OpenOrdersByOrdertypeReqInfo(source);
        }

        public OpenOrdersByOrdertypeReqInfo[] newArray(int size) {
            return new OpenOrdersByOrdertypeReqInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
