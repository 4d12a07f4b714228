/*
 * Reports a payment outcome as three strings: the reservation id, the trade number and the result
 * code. It round-trips them through a Parcel in that order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付结果请求信息
 */
public class PayResultReqInfo implements Parcelable {
    //    预约结果（这里针对支付宝  预约信息存于预约详情（reservationDetail)）
    public String reservationId;
    //    支付（银联 code 为空），key,out_trade_no 发送支每时传的参数；trade_no 支付成时的参数
    public String out_trade_no;
    //    是否成功（目前仅支持银联 "00" 为成功支付，其余为失，支付宝在支付中发送服务器进行校验）
    public String result ;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // reservationId is a String here, not the long used in PayReqInfo, so it is parcelled with
        // writeString and may be null.
        dest.writeString(this.reservationId);
        dest.writeString(this.out_trade_no);
        dest.writeString(this.result);
    }

    public PayResultReqInfo() {
    }

    /**
     * Reads the three strings back in the order writeToParcel wrote them.
     */
    protected PayResultReqInfo(Parcel in) {
        this.reservationId = in.readString();
        this.out_trade_no = in.readString();
        this.result = in.readString();
    }

    public static final Parcelable.Creator<PayResultReqInfo> CREATOR = new Parcelable.Creator<PayResultReqInfo>() {
        @Override
        public PayResultReqInfo createFromParcel(Parcel source) {
            return new PayResultReqInfo(source);
        }

        @Override
        public PayResultReqInfo[] newArray(int size) {
            return new PayResultReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
