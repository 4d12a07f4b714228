/*
 * A news entry (notice, news or topic) with its author, publish time and like and read counts.
 * Getters expose the public fields, and the Parcel constructor and writeToParcel copy all seven
 * fields across a Parcel.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯
 */
public class NewsInfo implements Parcelable {
    public String title;//标题
    public String type;//类型 notice：公告 news：新闻 topic：话题
    public String typeName;//类型名称
    public String author;//作者
    public String creationTime;//发布时间
    public int likeCount;//点赞数
    public int readCount;//阅读数

    public NewsInfo() {
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getAuthor() {
        return author;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getReadCount() {
        return readCount;
    }

    /**
     * Reads the five strings and then the two ints in the same order writeToParcel writes them. A
     * new field has to go in at the same place on both sides, or every value after it lands in the
     * wrong field.
     */
    protected NewsInfo(Parcel in) {
        title = in.readString();
        type = in.readString();
        typeName = in.readString();
        author = in.readString();
        creationTime = in.readString();
        likeCount = in.readInt();
        readCount = in.readInt();
    }

    /**
     * Strings go first and counts last. This order is the contract the Parcel constructor depends
     * on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
        dest.writeString(typeName);
        dest.writeString(author);
        dest.writeString(creationTime);
        dest.writeInt(likeCount);
        dest.writeInt(readCount);
    }

    /**
     * 0 means none of the fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel reading finds this field by name to rebuild a NewsInfo. newArray gives a typed array
     * whose slots are all null.
     */
    public static final Creator<NewsInfo> CREATOR = new Creator<NewsInfo>() {
        @Override
        public NewsInfo createFromParcel(Parcel source) {
            return new NewsInfo(source);
        }

        @Override
        public NewsInfo[] newArray(int size) {
            return new NewsInfo[size];
        }
    };
}
