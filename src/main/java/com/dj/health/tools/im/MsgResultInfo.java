/*
 * Parcelable envelope of a server message: result, timestamp, signature, id, payload and type.
 * MsgHandlerManager.isLegal accepts one only when msgcode is non-zero and msgid is non-empty.
 */
package com.dj.health.tools.im;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgResultInfo implements Parcelable {
    public int r;   //处理结果

    public long Timestamp; //发送消息的时间戳，单位毫秒

    public String sign; //消息签名

    public String msgid; //消息唯一标识

    public String data; //消息数据

    public int msgcode;  //消息类型
    /**
     * Required by Parcelable to rebuild single instances and arrays.
     */
    public static final Creator<MsgResultInfo> CREATOR = new Creator<MsgResultInfo>() {

        @Override
        public MsgResultInfo[] newArray(int size) {
            return new MsgResultInfo[size];
        }

        @Override
        public MsgResultInfo createFromParcel(Parcel source) {
            return new MsgResultInfo(source);
        }
    };

    public MsgResultInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor's reads exactly, or values land
        // in the wrong fields.
        dest.writeLong(Timestamp);
        dest.writeInt(msgcode);
        dest.writeString(msgid);
        dest.writeString(data);
        dest.writeString(sign);
        dest.writeInt(r);

    }

    protected MsgResultInfo(Parcel in) {
        Timestamp = in.readLong();
        msgcode = in.readInt();
        msgid = in.readString();
        data = in.readString();
        sign = in.readString();
        r = in.readInt();
    }
}
