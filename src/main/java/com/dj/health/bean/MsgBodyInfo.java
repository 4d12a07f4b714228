/*
 * Holds the metadata of one message body: an id, a send time, summary text, md5, url and
 * extension, plus width, height, size and runtime. It parcels six strings, then int w, int h, long
 * size and int runtime, and the Parcel constructor reads the same types in the same order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MsgBodyInfo implements Parcelable {


    /**
     * msgId : 0001
     * sendTime : 1494555120
     * msg : 图片或者音频消息摘要或者文件名
     * md5 : E55AF1FA6366A9709885CAD47378E029
     * url : http://www.baidu.com
     * ext : jpg,png.mp3
     * w : 1024
     * h : 1024
     * size : 3000
     * runtime : 1000
     */

    public String msgId;
    /**
     * sendTime is kept as a String, so a numeric time like the sample above arrives as text and is
     * not parsed here.
     */
    public String sendTime;
    public String msg;
    public String md5;
    public String url;
    public String ext;
    public int w;
    public int h;
    /**
     * size is the one long among the numeric fields. writeLong and readLong must be used for it on
     * both sides to keep the byte layout aligned.
     */
    public long size;
    public int runtime;

    /**
     * The numeric fields start at 0 and the strings start null.
     */
    public MsgBodyInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.msgId);
        dest.writeString(this.sendTime);
        dest.writeString(this.msg);
        dest.writeString(this.md5);
        dest.writeString(this.url);
        dest.writeString(this.ext);
        dest.writeInt(this.w);
        dest.writeInt(this.h);
        dest.writeLong(this.size);
        dest.writeInt(this.runtime);
    }

    /**
     * Reads each value with the same type and in the same order as writeToParcel. Reading size
     * with readInt, for example, would misplace runtime.
     */
    protected MsgBodyInfo(Parcel in) {
        this.msgId = in.readString();
        this.sendTime = in.readString();
        this.msg = in.readString();
        this.md5 = in.readString();
        this.url = in.readString();
        this.ext = in.readString();
        this.w = in.readInt();
        this.h = in.readInt();
        this.size = in.readLong();
        this.runtime = in.readInt();
    }

    public static final Parcelable.Creator<MsgBodyInfo> CREATOR = new Parcelable.Creator<MsgBodyInfo>() {
        @Override
        public MsgBodyInfo createFromParcel(Parcel source) {
            return new MsgBodyInfo(source);
        }

        @Override
        public MsgBodyInfo[] newArray(int size) {
            return new MsgBodyInfo[size];
        }
    };
}
