/*
 * Query for a user's unread message count within one reservation. It holds the reservation id and
 * consultation type as strings that are parcelled in that order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

// 查询用户未读消息数
public class UnreadNumberReqInfo  implements Parcelable {
    public String resv_id;          /* 预约id */
    /**
     * The type flag is a string, so the documented values are sent as the text "0" or "2", and
     * nothing here rejects other values.
     */
    public String resv_flag;        /* 问诊类型:0问一问，2找医生 */

    public UnreadNumberReqInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.resv_id);
        dest.writeString(this.resv_flag);
    }

    protected UnreadNumberReqInfo(Parcel in) {
        this.resv_id = in.readString();
        this.resv_flag = in.readString();
    }

    public static final Creator<UnreadNumberReqInfo> CREATOR = new Creator<UnreadNumberReqInfo>() {
        @Override
        public UnreadNumberReqInfo createFromParcel(Parcel source) {
            return new UnreadNumberReqInfo(source);
        }

        @Override
        public UnreadNumberReqInfo[] newArray(int size) {
            return new UnreadNumberReqInfo[size];
        }
    };
}
