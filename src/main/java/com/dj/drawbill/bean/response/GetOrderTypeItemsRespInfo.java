/*
 * Carries a result type string together with a flat list of drugs and a tree of order-type items,
 * and moves all three through an Android Parcel. With the no-argument constructor, all three
 * fields start null.
 */
package com.dj.drawbill.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeItemTreeInfo;

import java.util.List;

public class GetOrderTypeItemsRespInfo implements Parcelable {

    public String resultType;
    public List<DrugBean> list;
    public List<OrderTypeItemTreeInfo> tree;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The string, the flat list and the tree are written in this order, and the Parcel
        // constructor reads them back in the same order. Swapping either side makes every later
        // field read the wrong data.
        dest.writeString(this.resultType);
        dest.writeTypedList(this.list);
        dest.writeTypedList(this.tree);
    }

    public GetOrderTypeItemsRespInfo() {
    }

    protected GetOrderTypeItemsRespInfo(Parcel in) {
        this.resultType = in.readString();
        this.list = in.createTypedArrayList(DrugBean.CREATOR);
        this.tree = in.createTypedArrayList(OrderTypeItemTreeInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetOrderTypeItemsRespInfo> CREATOR = new Parcelable.Creator<GetOrderTypeItemsRespInfo>() {
        @Override
        public GetOrderTypeItemsRespInfo createFromParcel(Parcel source) {
            return new GetOrderTypeItemsRespInfo(source);
        }

        @Override
        public GetOrderTypeItemsRespInfo[] newArray(int size) {
            return new GetOrderTypeItemsRespInfo[size];
        }
    };
}
