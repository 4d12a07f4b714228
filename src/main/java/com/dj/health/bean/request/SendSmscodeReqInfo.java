/*
 * Request for sending an SMS verification code, carrying the code type, the user and phone
 * details, and a verify code and token. writeToParcel and the Parcel constructor must keep the
 * same six-field order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 短信验证码
 */
public class SendSmscodeReqInfo implements Parcelable {
    public int type;            /* 验证码类型 1:注册，2:忘记密码 */
    public String username;     /* 用户名 */
    public String phoneNumber; //手机号码
    public String prefix;                      //手机号前缀
    public String verify_code;
    public String verify_token;

    public SendSmscodeReqInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // type goes first as an int and is read back with readInt. Its meaning (1 register, 2
        // forgotten password) is not checked here, so any int passes through.
        dest.writeInt(this.type);
        dest.writeString(this.username);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.prefix);
        // These two refer to the same fields as this.verify_code and this.verify_token, just
        // without the prefix.
        dest.writeString(verify_code);
        dest.writeString(verify_token);
    }

    protected SendSmscodeReqInfo(Parcel in) {
        this.type = in.readInt();
        this.username = in.readString();
        this.phoneNumber = in.readString();
        this.prefix = in.readString();
        this.verify_code = in.readString();
        this.verify_token = in.readString();
    }

    public static final Creator<SendSmscodeReqInfo> CREATOR = new Creator<SendSmscodeReqInfo>() {
        @Override
        public SendSmscodeReqInfo createFromParcel(Parcel source) {
            return new SendSmscodeReqInfo(source);
        }

        @Override
        public SendSmscodeReqInfo[] newArray(int size) {
            return new SendSmscodeReqInfo[size];
        }
    };
}
