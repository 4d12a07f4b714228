/*
 * Carries one IM message: its session and reservation ids, message id, numeric type, sender and
 * receiver ids, and a nested body object. It moves between components as a Parcelable, whose write
 * order and read order must stay aligned.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatMsgInfo implements Parcelable {
    public  int sessionId;//会话id
    public int reservationId;//预约ID
    public String msgId;//消息id
    public int type;//消息类型
    public String from;//发送者ID
    public String to;//接受者ID
    public MsgBodyInfo body;

    public ChatMsgInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * msgId is written last, after body, and the Parcel constructor also reads it last; moving it
     * in only one of the two methods would misalign every field after the change.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sessionId);
        dest.writeInt(this.reservationId);
        dest.writeInt(this.type);
        dest.writeString(this.from);
        dest.writeString(this.to);
        dest.writeParcelable(this.body, flags);
        dest.writeString(this.msgId);
    }

    protected ChatMsgInfo(Parcel in) {
        this.sessionId = in.readInt();
        this.reservationId = in.readInt();
        this.type = in.readInt();
        this.from = in.readString();
        this.to = in.readString();
        // body is restored through MsgBodyInfo's class loader and comes back null when it was
        // written as null.
        this.body = in.readParcelable(MsgBodyInfo.class.getClassLoader());
        this.msgId = in.readString();
    }

    public static final Parcelable.Creator<ChatMsgInfo> CREATOR = new Parcelable.Creator<ChatMsgInfo>() {
        @Override
        public ChatMsgInfo createFromParcel(Parcel source) {
            return new ChatMsgInfo(source);
        }

        @Override
        public ChatMsgInfo[] newArray(int size) {
            return new ChatMsgInfo[size];
        }
    };
}
