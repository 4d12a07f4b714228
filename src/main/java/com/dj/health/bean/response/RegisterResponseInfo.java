/*
 * Holds the result of registration and passes it through an Android Parcel. That is the access and
 * refresh tokens, their lifetime in seconds and the user's profile. The nested UserInfo is written
 * as its own Parcelable.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.UserInfo;

public class RegisterResponseInfo implements Parcelable {

    public String accessToken;
    public String refreshToken;
    /**
     * A long, so it uses writeLong and readLong. Using the int methods on only one side would
     * misalign every later field.
     */
    public long expireInSeconds;
    public UserInfo userInfo;

    public RegisterResponseInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.accessToken);
        dest.writeString(this.refreshToken);
        dest.writeLong(this.expireInSeconds);
        dest.writeParcelable(this.userInfo, flags);
    }

    protected RegisterResponseInfo(Parcel in) {
        this.accessToken = in.readString();
        this.refreshToken = in.readString();
        this.expireInSeconds = in.readLong();
        this.userInfo = in.readParcelable(UserInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<RegisterResponseInfo> CREATOR = new Parcelable.Creator<RegisterResponseInfo>() {
        @Override
        public RegisterResponseInfo createFromParcel(Parcel source) {
            return new RegisterResponseInfo(source);
        }

        @Override
        public RegisterResponseInfo[] newArray(int size) {
            return new RegisterResponseInfo[size];
        }
    };
}
