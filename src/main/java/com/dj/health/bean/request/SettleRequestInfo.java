/*
 * Settlement request for paying one or more orders together. It holds the patient, order numbers,
 * amount, medicine pickup way and payment query fields, plus a nested address that is parcelled as
 * a Parcelable. The eight fields are written and read in the same order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.AddressInfo;

public class SettleRequestInfo implements Parcelable {
    /*patient_id S4070 v1、患者id
    order_nos S100 v1、多个订单用,号隔开，最多支持16个订单 20180101181818
            amount S12 v1、合计支付金额，单位分（int）
            takeMedWay S1 v1、取药方式（三方处方，只能在线取药。处方单、图文，线上线下都可） 	 1-线上取药，2-线下取药
            address S1 v1
	charge_flow S60 v1、缴费流水号（微信会传给医院）
	order_no S120 v1、合并支付订单号，交易订单号，查询接口使用
	query_date S120 v1、查询接口使用
            */


    public String patient_id;
    public String order_nos;
    /**
     * The amount is held as a string of whole fen, so 12.50 yuan would be set as "1250".
     */
    public String amount;
    public String takeMedWay;
    public AddressInfo address;//不用传。
    public String charge_flow;
    public String order_no;
    public String query_date;

    public SettleRequestInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patient_id);
        dest.writeString(this.order_nos);
        dest.writeString(this.amount);
        dest.writeString(this.takeMedWay);
        // The address is written as a nested Parcelable together with its class name. A null
        // address is written in a way that makes readParcelable return null.
        dest.writeParcelable(this.address, flags);
        dest.writeString(this.charge_flow);
        dest.writeString(this.order_no);
        dest.writeString(this.query_date);
    }

    protected SettleRequestInfo(Parcel in) {
        this.patient_id = in.readString();
        this.order_nos = in.readString();
        this.amount = in.readString();
        this.takeMedWay = in.readString();
        // AddressInfo's class loader lets readParcelable find the nested class when rebuilding it.
        this.address = in.readParcelable(AddressInfo.class.getClassLoader());
        this.charge_flow = in.readString();
        this.order_no = in.readString();
        this.query_date = in.readString();
    }

    public static final Creator<SettleRequestInfo> CREATOR = new Creator<SettleRequestInfo>() {
        @Override
        public SettleRequestInfo createFromParcel(Parcel source) {
            return new SettleRequestInfo(source);
        }

        @Override
        public SettleRequestInfo[] newArray(int size) {
            return new SettleRequestInfo[size];
        }
    };
}
