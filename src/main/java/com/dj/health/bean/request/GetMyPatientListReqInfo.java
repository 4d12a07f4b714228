/*
 * Request for a doctor's patient list, holding an access token and two flag values, all as
 * strings, parcelled in the order AccessToken, history, uncertified.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取我的患者列表
 *
 */
public class GetMyPatientListReqInfo implements Parcelable{
    public String AccessToken;//用户凭证
    /**
     * The true or false choices are stored as text rather than booleans, so the exact string the
     * caller sets is what gets sent and parcelled.
     */
    public String history;//查询的患者是否是历史咨询的患者：（false：表示我的患者列表，true：近期咨询）
    public String uncertified;//是否获取未认证，true ：需要,false : 只有认证通过的

    public static final Creator<GetMyPatientListReqInfo> CREATOR = new Creator<GetMyPatientListReqInfo>() {
        @Override
        public GetMyPatientListReqInfo createFromParcel(Parcel source) {
            return new GetMyPatientListReqInfo(source);
        }

        @Override
        public GetMyPatientListReqInfo[] newArray(int size) {
            return new GetMyPatientListReqInfo[size];
        }
    };

    public GetMyPatientListReqInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(this.AccessToken);
        dest.writeString(this.history);
        dest.writeString(this.uncertified);
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them. There is no superclass,
     * so nothing comes before AccessToken in the parcel.
     */
    protected GetMyPatientListReqInfo(Parcel in) {

        this.AccessToken = in.readString();
        this.history = in.readString();
        this.uncertified = in.readString();
    }
}
