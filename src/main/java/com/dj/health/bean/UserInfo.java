package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The logged-in doctor as the login answer and the profile calls give it; stored as JSON under
 * "user_info".
 */
public class UserInfo implements Parcelable {
    public String id;//用户id
    public String userName;//用户名
    public String name;//姓名
    public String phoneNumber;//手机号
    public String avatarUrl;//头像
    public String jobNumber;//工号
    public String cardNumber;//卡号
    public String idNo;//身份证号
    public String deptName;//科室
    public boolean isCertified;//是否已人脸认证

    public UserInfo() {
    }

    /**
     * The phone number for display, middle four digits hidden: "13812345678" gives "138****5678".
     * Shorter numbers are shown as they are, null as "".
     */
    public String getPhoneNumber() {
        if (phoneNumber == null) {
            return "";
        }
        if (phoneNumber.length() < 11) {
            return phoneNumber;
        }
        int end = phoneNumber.length() - 4;
        return phoneNumber.substring(0, end - 4) + "****" + phoneNumber.substring(end);
    }

    protected UserInfo(Parcel in) {
        id = in.readString();
        userName = in.readString();
        name = in.readString();
        phoneNumber = in.readString();
        avatarUrl = in.readString();
        jobNumber = in.readString();
        cardNumber = in.readString();
        idNo = in.readString();
        deptName = in.readString();
        isCertified = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(userName);
        dest.writeString(name);
        dest.writeString(phoneNumber);
        dest.writeString(avatarUrl);
        dest.writeString(jobNumber);
        dest.writeString(cardNumber);
        dest.writeString(idNo);
        dest.writeString(deptName);
        dest.writeByte((byte) (isCertified ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel source) {
            return new UserInfo(source);
        }

        @Override
        public UserInfo[] newArray(int size) {
            return new UserInfo[size];
        }
    };
}
