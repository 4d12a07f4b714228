/*
 * Carries one chat message between screens and components as a Parcelable. writeToParcel writes
 * the fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. Besides the message body fields it holds an optional nested file
 * message and the local-only flags, which travel with it inside the app.
 */
package com.dj.health.tools.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 发送的消息实体：整个对象以JSON放在腾讯IM自定义消息的data里，接收端(NewTXP2PMsgTask)再解析。
 * 另有只在本端用的字段：uiDirection、enterFrom、saveMsg。
 */
public class IMMessageInfo implements Parcelable {
    /**
     * 消息id
     */
    public String id;
    /**
     * 发送时间(毫秒)
     */
    public long time;
    /**
     * 消息类型 {@link IMMessageType}
     */
    public String type;
    public String text;
    /**
     * 自定义消息内容
     */
    public String content;
    public FileIMMessageInfo file;
    public String from;
    public String to;
    /**
     * 扩展JSON，如{"reservationId": 12}
     */
    public String custom;
    public int reservationId;
    public int sessionId;
    /**
     * 界面方向，同ChatBeanItem.itemType（2为自己）
     */
    public int uiDirection;
    /**
     * 0为问诊聊天，其他为快速咨询
     */
    public int enterFrom;
    /**
     * 发送成功后是否保存、刷新界面
     */
    public boolean saveMsg = true;

    public IMMessageInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side without the other shifts every later read onto the wrong
     * value.
     */
    protected IMMessageInfo(Parcel in) {
        id = in.readString();
        time = in.readLong();
        type = in.readString();
        text = in.readString();
        content = in.readString();
        // The nested file info is read with its own class's loader so the Parcel can build a
        // FileIMMessageInfo. A null file written by writeToParcel comes back as null.
        file = in.readParcelable(FileIMMessageInfo.class.getClassLoader());
        from = in.readString();
        to = in.readString();
        custom = in.readString();
        reservationId = in.readInt();
        sessionId = in.readInt();
        uiDirection = in.readInt();
        enterFrom = in.readInt();
        // saveMsg travels as a byte: 1 for true, 0 for false, matching the write below.
        saveMsg = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeLong(time);
        dest.writeString(type);
        dest.writeString(text);
        dest.writeString(content);
        dest.writeParcelable(file, flags);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(custom);
        dest.writeInt(reservationId);
        dest.writeInt(sessionId);
        dest.writeInt(uiDirection);
        dest.writeInt(enterFrom);
        dest.writeByte((byte) (saveMsg ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<IMMessageInfo> CREATOR = new Creator<IMMessageInfo>() {
        @Override
        public IMMessageInfo createFromParcel(Parcel in) {
            return new IMMessageInfo(in);
        }

        @Override
        public IMMessageInfo[] newArray(int size) {
            return new IMMessageInfo[size];
        }
    };
}
