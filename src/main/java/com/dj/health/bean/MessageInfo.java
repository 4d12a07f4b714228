/*
 * Holds one message record with read and test flags, and parcels it as a long id, strings and two
 * flag bytes. The Parcel constructor mirrors the write sequence value for value, and CREATOR is
 * the entry point Android uses to rebuild instances from a Parcel.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageInfo implements Parcelable {
    /**
     * 主键
     */
    public long id;
    /**
     * 业务id
     */
    public String entityId;
    /**
     * 是否已读
     */
    public boolean isRead;
    /**
     * 标题
     */
    public String title;
    /**
     * json串
     */
    public String extras;
    /**
     * 消息内容
     */
    public String content;
    /**
     * 自定义业务
     */
    public String entityType;
    /**
     * 阅读时间
     */
    public String readTime;
    /**
     * 创建时间
     */
    public String creationTime;
    /**
     * 消息类型
     */
    public String notifyType;
    /**
     * 推送消息图标地址
     */
    public String iconUrl;
    /**
     * 是否测试推送
     */

    public boolean isTest;

    /**
     * Starts with id at 0, both flags false and all strings null.
     */
    public MessageInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.entityId);
        // The boolean travels as a single byte, 1 for true and 0 for false. The same encoding is
        // used for isTest at the end.
        dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.title);
        dest.writeString(this.extras);
        dest.writeString(this.content);
        dest.writeString(this.entityType);
        dest.writeString(this.readTime);
        dest.writeString(this.creationTime);
        dest.writeString(this.notifyType);
        dest.writeString(this.iconUrl);
        dest.writeByte(this.isTest ? (byte) 1 : (byte) 0);
    }

    /**
     * Must consume the long, the strings and the bytes in exactly the order writeToParcel produced
     * them. Swapping the two byte reads would silently exchange isRead and isTest.
     */
    protected MessageInfo(Parcel in) {
        this.id = in.readLong();
        this.entityId = in.readString();
        // Any non-zero byte reads as true, so only the exact 0 written for false restores false.
        this.isRead = in.readByte() != 0;
        this.title = in.readString();
        this.extras = in.readString();
        this.content = in.readString();
        this.entityType = in.readString();
        this.readTime = in.readString();
        this.creationTime = in.readString();
        this.notifyType = in.readString();
        this.iconUrl = in.readString();
        this.isTest = in.readByte() != 0;
    }

    public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            return new MessageInfo(source);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };
}
