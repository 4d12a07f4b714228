/*
 * Carries sign-up data: an SMS code, phone prefix and number, password, name and identity number.
 * It parcels all six strings in declaration order, and idno is one more key than the class
 * comment's JSON sample lists.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {
 * "smsCode": "string",
 * "prefix": "string",
 * "phoneNumber": "string",
 * "password": "string",
 * "name": "string"
 * }
 */
public class RegisterRequestInfo implements Parcelable {
    //    smsCode验证码
    public String smsCode;
    //    手机号前缀
    public String prefix;
    //    手机号码
    public String phoneNumber;
    //    密码
    public String password;
    //    姓名
    public String name;
    //    身份证号码
    public String idno ;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order matches both the field declarations and the Parcel constructor, with smsCode
        // first and idno last. A new field must go in at the same position on both sides.
        dest.writeString(this.smsCode);
        dest.writeString(this.prefix);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.password);
        dest.writeString(this.name);
        dest.writeString(this.idno);
    }

    public RegisterRequestInfo() {
    }

    /**
     * Reads back exactly six strings. If the count differed from writeToParcel, the values that
     * follow in the Parcel would be misread.
     */
    protected RegisterRequestInfo(Parcel in) {
        this.smsCode = in.readString();
        this.prefix = in.readString();
        this.phoneNumber = in.readString();
        this.password = in.readString();
        this.name = in.readString();
        this.idno = in.readString();
    }

    public static final Parcelable.Creator<RegisterRequestInfo> CREATOR = new Parcelable.Creator<RegisterRequestInfo>() {
        @Override
        public RegisterRequestInfo createFromParcel(Parcel source) {
            return new RegisterRequestInfo(source);
        }

        @Override
        public RegisterRequestInfo[] newArray(int size) {
            return new RegisterRequestInfo[size];
        }
    };
}
