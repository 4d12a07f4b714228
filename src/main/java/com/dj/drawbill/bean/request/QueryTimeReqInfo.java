/*
 * Query request keyed by shift ID, clinic date and doctor ID, with an optional patient id and
 * registration type, an action flag, and an order type and template string. All fields are
 * parceled directly, without the BaseRequestInfo token.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryTimeReqInfo implements Parcelable {

    public int ShiftId;//ShiftId 排版ID  必填

    public String id;//就诊人id
    public String clinic_date;//预约日期 格式：yyyy-MM-dd 必填
    public String doctor_id;//预约DoctorId 必填
    public String im_type;//挂号类型 可空
    public int action = 1;//1=更新，2=编辑 必填
    public String orderType;
    public String tmpl = "";

    /**
     * A fresh instance starts with action 1 and tmpl as an empty string rather than null. ShiftId
     * starts at 0, so callers have to set it, since that field is marked required.
     */
    public QueryTimeReqInfo() {
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.ShiftId);
        dest.writeString(this.id);
        dest.writeString(this.clinic_date);
        dest.writeString(this.doctor_id);
        dest.writeString(this.im_type);
        dest.writeInt(this.action);
        dest.writeString(this.orderType);
        dest.writeString(this.tmpl);
    }

    /**
     * Reads interleave ints and strings exactly as written: ShiftId, then four strings, then
     * action, then orderType and tmpl. Values read from a parcel replace the field defaults, so a
     * tmpl written as null comes back null.
     */
    protected QueryTimeReqInfo(Parcel in) {
        this.ShiftId = in.readInt();
        this.id = in.readString();
        this.clinic_date = in.readString();
        this.doctor_id = in.readString();
        this.im_type = in.readString();
        this.action = in.readInt();
        this.orderType = in.readString();
        this.tmpl = in.readString();
    }

    public static final Creator<QueryTimeReqInfo> CREATOR = new Creator<QueryTimeReqInfo>() {
        public QueryTimeReqInfo createFromParcel(Parcel source) {
            return new QueryTimeReqInfo(source);
        }

        public QueryTimeReqInfo[] newArray(int size) {
            return new QueryTimeReqInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
