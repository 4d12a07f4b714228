/*
 * Describes a time-slot query by shift, id, doctor and clinic date, extends BasePageReqInfo, and
 * round-trips it through a Parcel. action starts at 1 and chooses how the time slots are looked
 * up. source chooses whether results are split by user.
 */
package com.dj.health.bean.request;

import android.os.Parcel;

public class QueryTimeReqInfo extends BasePageReqInfo {
    //    班次id
    public int ShiftId;
    //    医生id/班次 id
    public String id;
    //    就诊日期
    public String clinic_date;
    /**
     * Doctor id kept as a string. In the Parcel it travels between clinic_date and im_type.
     */
    public String doctor_id;
    //  时间段type
    public String im_type ;
    //  查询时间盘时间类型（默认1）
//    1：按准点显示时间盘，准点都没过，显示全天，如果上午都过，查询半天，如果全过查下面班次
    //2： 按准点显示时间盘，准点都没过，显示全天，如果上午都过，显示上午的时间盘，如果全过查下面班次
    //3：都不查技错，只根据clinic_date（日期）查当天
    //4：根据班次查都行（影响接口调用）
    public int action  = 1;
    //用户类型  （All 不区分用户 其他-区分用户）
    public String source ;

    public QueryTimeReqInfo(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.ShiftId);
        dest.writeString(this.id);
        dest.writeString(this.clinic_date);
        dest.writeString(this.doctor_id);
        dest.writeString(this.im_type);
        // action is written as an int, and the Parcel constructor's readInt overwrites the default
        // of 1. Whatever value the sender set is therefore the one the receiver sees.
        dest.writeInt(this.action);
        dest.writeString(this.source);
    }

    protected QueryTimeReqInfo(Parcel in) {
        super(in);
        this.ShiftId = in.readInt();
        this.id = in.readString();
        this.clinic_date = in.readString();
        this.doctor_id = in.readString();
        this.im_type = in.readString();
        this.action = in.readInt();
        this.source = in.readString();
    }

    public static final Creator<QueryTimeReqInfo> CREATOR = new Creator<QueryTimeReqInfo>() {
        @Override
        public QueryTimeReqInfo createFromParcel(Parcel source) {
            return new QueryTimeReqInfo(source);
        }

        @Override
        public QueryTimeReqInfo[] newArray(int size) {
            return new QueryTimeReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
