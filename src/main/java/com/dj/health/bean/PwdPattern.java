/*
 * Carries a password rule: whether it is enabled, a pattern string and a message string. The
 * values are exposed through getters and setters and passed between components as a Parcelable.
 * Writing and reading keep the same field order, so a change to one side needs the same change to
 * the other.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PwdPattern implements Parcelable {
    boolean is_enabled;
    String pwd_pattern;
    String pwd_msg;

    public boolean isIs_enabled() {
        return is_enabled;
    }

    public void setIs_enabled(boolean is_enabled) {
        this.is_enabled = is_enabled;
    }

    public String getPwd_pattern() {
        return pwd_pattern;
    }

    public void setPwd_pattern(String pwd_pattern) {
        this.pwd_pattern = pwd_pattern;
    }

    public String getPwd_msg() {
        return pwd_msg;
    }

    public void setPwd_msg(String pwd_msg) {
        this.pwd_msg = pwd_msg;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is stored as one byte, 1 for true and 0 for false, because the constructor
        // below reads it back with readByte.
        dest.writeByte((byte) (is_enabled ? 1 : 0));
        dest.writeString(pwd_pattern);
        dest.writeString(pwd_msg);
    }

    public static final Creator<PwdPattern> CREATOR = new Creator<PwdPattern>() {
        @Override
        public PwdPattern createFromParcel(Parcel in) {
            return new PwdPattern(in);
        }

        @Override
        public PwdPattern[] newArray(int size) {
            return new PwdPattern[size];
        }
    };

    public PwdPattern() {
    }

    protected PwdPattern(Parcel in) {
        is_enabled = in.readByte() != 0;
        pwd_pattern = in.readString();
        pwd_msg = in.readString();
    }
}
