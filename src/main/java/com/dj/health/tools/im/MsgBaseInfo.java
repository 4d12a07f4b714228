/*
 * Parcelable IM message entity that adds id, code, type and payload fields to IMMsgInfo.
 * MsgHandlerProxy fills it by JSON-parsing a raw message string. The Parcel constructor and
 * writeToParcel move it between Android components.
 */
package com.dj.health.tools.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.IMMsgInfo;

public class MsgBaseInfo extends IMMsgInfo implements Parcelable, Cloneable {
    /**
     * 消息id
     */
    public String msgId;
    /**
     * 消息码
     */
    public int msgcode;

    /**
     * Values for msgtype; a new instance defaults to MSG_TYPE_TEXT.
     */
    public static final int MSG_TYPE_TEXT = 1;
    public static final int MSG_TYPE_IMAGE = 2;
    public static final int MSG_TYPE_AUDIO = 3;
    public static final int MSG_TYPE_CUSTOM = 4;

    /*********消息类型内容*************/
    public int msgtype = MSG_TYPE_TEXT;

    public String content;//消息内容
    public String imageUrl;//图片地址
    public String from;//发送账号YXInfo
    public String to;//接收账号YXInfo
    public String sendTime;//发送时间
    public String imMessage;
    public int runtime;
    public String fileUrl;
    public String sceneType;
    public int unreadNumber;

    public MsgBaseInfo() {

    }

    protected MsgBaseInfo(Parcel in) {
        // Superclass state is read first, then each field in exactly the order writeToParcel
        // writes it. A change to one order must be mirrored in the other, or every later field is
        // read into the wrong slot.
        super(in);
        msgId = in.readString();
        msgcode = in.readInt();
        msgtype = in.readInt();
        content = in.readString();
        imageUrl = in.readString();
        from = in.readString();
        to = in.readString();
        sendTime = in.readString();
        imMessage = in.readString();
        runtime = in.readInt();
        fileUrl = in.readString();
        sceneType = in.readString();
        unreadNumber = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes IMMsgInfo's state first, matching the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(msgId);
        dest.writeInt(msgcode);
        dest.writeInt(msgtype);
        dest.writeString(content);
        dest.writeString(imageUrl);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeString(sendTime);
        dest.writeString(imMessage);
        dest.writeInt(runtime);
        dest.writeString(fileUrl);
        dest.writeString(sceneType);
        dest.writeInt(unreadNumber);
    }

    /**
     * Required by Parcelable to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<MsgBaseInfo> CREATOR = new Creator<MsgBaseInfo>() {
        @Override
        public MsgBaseInfo createFromParcel(Parcel in) {
            return new MsgBaseInfo(in);
        }

        @Override
        public MsgBaseInfo[] newArray(int size) {
            return new MsgBaseInfo[size];
        }
    };
}
