/*
 * Wraps a single GetMoneyUrlRespInfo result and passes it across a Parcel as one nested
 * parcelable. CREATOR rebuilds the wrapper through the protected constructor.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.response.GetMoneyUrlRespInfo;

/**
 * {
 * "code": 200,
 * "msg": "请求成功",
 * "result": {
 * "cardUrl": "https://203.0.113.10",
 * "cardNo": "CARD_NO",
 * "traceNo": "TRACE_NO"
 * },
 * "disableRefresh": 0
 * }
 */
public class Get466ResultInfo implements Parcelable {

    public GetMoneyUrlRespInfo result;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the nested object's class name before its contents, so the
        // reader can find the right CREATOR.
        dest.writeParcelable(this.result, flags);
    }

    public Get466ResultInfo() {
    }

    protected Get466ResultInfo(Parcel in) {
        // Passing GetMoneyUrlRespInfo's own class loader lets that class name resolve when the
        // Parcel is read.
        this.result = in.readParcelable(GetMoneyUrlRespInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Get466ResultInfo> CREATOR = new Parcelable.Creator<Get466ResultInfo>() {
        @Override
        public Get466ResultInfo createFromParcel(Parcel source) {
            return new Get466ResultInfo(source);
        }

        @Override
        public Get466ResultInfo[] newArray(int size) {
            return new Get466ResultInfo[size];
        }
    };
}
