/*
 * Holds a reservation list query on top of the BasePageReqInfo fields and parcels it. The Parcel
 * order is base fields, patientId, UserId and then im_type, which is not the order the fields are
 * declared in.
 */
package com.dj.health.bean.request;

import android.os.Parcel;

/**
 * 获取预约列表请求信息
 */
public class GetReservationListReqInfo extends BasePageReqInfo {
    //    用户id（医生=user_id)
    public long UserId;
    //    患者ID
    public long patientId;
    //    分页类型
    public String im_type ;

    public GetReservationListReqInfo (){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // patientId is written before UserId, and the constructor reads them in the same order.
        // Both are longs, so swapping one side alone would silently swap the two ids.
        dest.writeLong(this.patientId);
        dest.writeLong(this.UserId);
        dest.writeString(this.im_type);
    }

    protected GetReservationListReqInfo(Parcel in) {
        super(in);
        this.patientId = in.readLong();
        this.UserId = in.readLong();
        this.im_type = in.readString();
    }

    public static final Creator<GetReservationListReqInfo> CREATOR = new Creator<GetReservationListReqInfo>() {
        @Override
        public GetReservationListReqInfo createFromParcel(Parcel source) {
            return new GetReservationListReqInfo(source);
        }

        @Override
        public GetReservationListReqInfo[] newArray(int size) {
            return new GetReservationListReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
