/*
 * Request that marks several messages as read in one call, carrying all their ids as a single
 * string.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

// 批量设置已读
public class SetMessageReadReqInfo implements Parcelable {
    public String ids;              /* 要设置已读的消息id 如 1,2,3,4*/
    public SetMessageReadReqInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ids travel as one comma-joined string rather than a list, so callers must join the
        // ids themselves before setting this field.
        dest.writeString(this.ids);
    }

    protected SetMessageReadReqInfo(Parcel in) {
        this.ids = in.readString();
    }

    public static final Creator<SetMessageReadReqInfo> CREATOR = new Creator<SetMessageReadReqInfo>() {
        @Override
        public SetMessageReadReqInfo createFromParcel(Parcel source) {
            return new SetMessageReadReqInfo(source);
        }

        @Override
        public SetMessageReadReqInfo[] newArray(int size) {
            return new SetMessageReadReqInfo[size];
        }
    };
}
