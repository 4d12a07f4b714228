/*
 * Carries a consult status message, a type code plus a title, and lets Android rebuild it from a
 * Parcel through CREATOR.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ConsultStateInfo implements Parcelable {
    public String type;//消息类型:1-问诊成功;2-问诊失败;3-待接诊;4-自动消息;5-真医生开始咨询患者了;  列表默认显示5
    public String title;

    public ConsultStateInfo() {
    }

    protected ConsultStateInfo(Parcel in) {
        // Reads follow the order writeToParcel writes, type first and then title; swapping either
        // side would swap the two values.
        type = in.readString();
        title = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConsultStateInfo> CREATOR = new Creator<ConsultStateInfo>() {
        @Override
        public ConsultStateInfo createFromParcel(Parcel in) {
            return new ConsultStateInfo(in);
        }

        @Override
        public ConsultStateInfo[] newArray(int size) {
            return new ConsultStateInfo[size];
        }
    };
}
