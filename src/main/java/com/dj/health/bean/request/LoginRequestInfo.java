/*
 * Gathers the login credentials for several login types, with phone, username, password,
 * third-party ids, captcha and SMS codes and identity-document fields, and round-trips all
 * thirteen strings through a Parcel. Fields the caller leaves unset stay null and are parcelled as
 * null. Writer and reader share one fixed order, so a new field has to be added at the same
 * position on both sides.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {
 * "prefix": "string",
 * "phoneNumber": "string",
 * "username": "string",
 * "password": "string",
 * "loginType": "string"
 * }
 */
public class LoginRequestInfo implements Parcelable {
    //    手机号前缀
    public String prefix;
    //    手机号
    public String phoneNumber;
    //    用户名
    public String username;
    //    密码
    public String password;
    //    登录类型(Phone-手机号登录、Username-用户名登录、WeChat-微信登录)
    public String loginType;
    //    微信openId
    public String openId;
    //    微信unionId
    public String unionId;
    //    是否强制登陆
    public String force;
    //    验证码
    public String verify_code;
    //    验证码 key   50  是  由获取验证码接口返回
    public String verify_token;
    //    短信验证码
    public String sms_code;
    //    身份证号码
    public String idNo;
    //    证件类型
    public String idType;

    /**
     * Fields start null and are set directly by callers, since all of them are public.
     */
    public LoginRequestInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prefix);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.username);
        dest.writeString(this.password);
        dest.writeString(this.loginType);
        dest.writeString(this.openId);
        dest.writeString(this.unionId);
        // force is a String, not a boolean, so it is parcelled with writeString like the other
        // fields.
        dest.writeString(this.force);
        dest.writeString(this.verify_code);
        dest.writeString(this.verify_token);
        dest.writeString(this.sms_code);
        // idType is written before idNo, which is the reverse of their declaration order. The
        // constructor also reads idType first, so the two values stay matched.
        dest.writeString(this.idType);
        dest.writeString(this.idNo);
    }

    protected LoginRequestInfo(Parcel in) {
        this.prefix = in.readString();
        this.phoneNumber = in.readString();
        this.username = in.readString();
        this.password = in.readString();
        this.loginType = in.readString();
        this.openId = in.readString();
        this.unionId = in.readString();
        this.force = in.readString();
        this.verify_code = in.readString();
        this.verify_token = in.readString();
        this.sms_code = in.readString();
        this.idType = in.readString();
        this.idNo = in.readString();
    }

    public static final Parcelable.Creator<LoginRequestInfo> CREATOR = new Parcelable.Creator<LoginRequestInfo>() {
        @Override
        public LoginRequestInfo createFromParcel(Parcel source) {
            return new LoginRequestInfo(source);
        }

        @Override
        public LoginRequestInfo[] newArray(int size) {
            return new LoginRequestInfo[size];
        }
    };
}
