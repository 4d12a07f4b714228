/*
 * Paged request for chat messages. It adds one id string to the paging fields inherited from
 * BasePageReqInfo and parcels it after them.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取聊天信息参数
 *
 */
public class GetChatReqInfo extends BasePageReqInfo implements Parcelable{
    public String id; //扫码成为好友接口返回的id, TUP返回的userCode


    /**
     * Because CREATOR is declared again in this subclass, unparceling builds a GetChatReqInfo
     * rather than the base type, so the id field is restored as well.
     */
    public static final Creator<GetChatReqInfo> CREATOR = new Creator<GetChatReqInfo>() {
        @Override
        public GetChatReqInfo createFromParcel(Parcel source) {
            return new GetChatReqInfo(source);
        }

        @Override
        public GetChatReqInfo[] newArray(int size) {
            return new GetChatReqInfo[size];
        }
    };

    public GetChatReqInfo() {
    }

    /**
     * Read and write must stay symmetric: the base page fields first, then the id string.
     */
    protected GetChatReqInfo(Parcel in) {
        super(in);
        this.id = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
