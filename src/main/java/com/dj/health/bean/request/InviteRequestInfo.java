/*
 * Carries an invitation type and the sharing user's id as two strings, and round-trips them
 * through a Parcel with invite_type first and user_id second.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 邀请信息
 */
public class InviteRequestInfo implements Parcelable {
    //    邀请的方式
    public String  invite_type;
    //    谁的分享链接(分享人的user_id)
    public String user_id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor, because Parcel values carry no names and
        // are read back only by position.
        dest.writeString(this.invite_type);
        dest.writeString(this.user_id);
    }

    public InviteRequestInfo() {
    }

    protected InviteRequestInfo(Parcel in) {
        this.invite_type = in.readString();
        this.user_id = in.readString();
    }

    public static final Parcelable.Creator<InviteRequestInfo> CREATOR = new Parcelable.Creator<InviteRequestInfo>() {
        @Override
        public InviteRequestInfo createFromParcel(Parcel source) {
            return new InviteRequestInfo(source);
        }

        @Override
        public InviteRequestInfo[] newArray(int size) {
            return new InviteRequestInfo[size];
        }
    };
}
