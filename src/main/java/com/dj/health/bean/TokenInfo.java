/*
 * Bundles an IM token, an IM id and a hospital name and passes them through an Android Parcel as
 * three strings in a fixed order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TokenInfo implements Parcelable {
    public String imToken;//	IM Token	string
    public String imId;//	IM HosId	string
    public String name;//	医院名	string

    public TokenInfo() {
    }

    /**
     * Reads imToken, imId and name in the order writeToParcel writes them; because all three are
     * plain strings, swapping two lines would silently swap their values.
     */
    protected TokenInfo(Parcel in) {
        this.imToken = in.readString();
        this.imId = in.readString();
        this.name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imToken);
        dest.writeString(this.imId);
        dest.writeString(this.name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TokenInfo> CREATOR = new Creator<TokenInfo>() {
        @Override
        public TokenInfo createFromParcel(Parcel source) {
            return new TokenInfo(source);
        }

        @Override
        public TokenInfo[] newArray(int size) {
            return new TokenInfo[size];
        }
    };
}
