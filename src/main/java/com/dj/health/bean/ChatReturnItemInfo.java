/*
 * Summarizes a conversation for a list: the latest message's id, sender, time, type and data, a
 * runtime value, a new-notice flag and an unread count. OrmLite maps it to the "chat" table with
 * reservationId as the primary key, so the table holds at most one row per reservationId. isme and
 * isRepeal have no DatabaseField; they exist only in memory and in Parcels.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "chat")
public class ChatReturnItemInfo implements Parcelable {

    /**
     * Int codes for the type column; they differ from the string kinds returned by
     * ChatBeanItem.getMsgType.
     */
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_IMAGE = 1;
    public static final int MSG_TYPE_AUDIO = 2;


    /**
     * id is an ordinary column, not the row key; the key is reservationId below.
     */
    @DatabaseField
    public int id;
    @DatabaseField
    public String msgId;
    @DatabaseField
    public String from;
    @DatabaseField
    public String sendTime;
    @DatabaseField
    public int type;

    @DatabaseField
    public String data;
    @DatabaseField
    public int runtime;

    @DatabaseField
    public boolean hasNewNotice = false;
    /**
     * Primary key column; the reservation id is stored as a String here, while ChatMsgInfo and
     * ChatBeanItem hold it as an int.
     */
    @DatabaseField(id = true)
    public String reservationId;
    @DatabaseField
    public int unreadNumber;//未读消息数量

    /**
     * These fields lack DatabaseField, so a row read back from the table leaves them false; only
     * Parcel copies preserve them.
     */
    public boolean isme = false;
    public boolean isRepeal = false;

    public ChatReturnItemInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field, persisted or not, in the order the Parcel constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.msgId);
        dest.writeString(this.from);
        dest.writeString(this.sendTime);
        dest.writeInt(this.type);
        dest.writeString(this.data);
        dest.writeInt(this.runtime);
        dest.writeByte(this.hasNewNotice ? (byte) 1 : (byte) 0);
        dest.writeString(this.reservationId);
        dest.writeInt(this.unreadNumber);
        dest.writeByte(this.isme ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isRepeal ? (byte) 1 : (byte) 0);
    }

    protected ChatReturnItemInfo(Parcel in) {
        this.id = in.readInt();
        this.msgId = in.readString();
        this.from = in.readString();
        this.sendTime = in.readString();
        this.type = in.readInt();
        this.data = in.readString();
        this.runtime = in.readInt();
        this.hasNewNotice = in.readByte() != 0;
        this.reservationId = in.readString();
        this.unreadNumber = in.readInt();
        this.isme = in.readByte() != 0;
        this.isRepeal = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChatReturnItemInfo> CREATOR = new Parcelable.Creator<ChatReturnItemInfo>() {
        @Override
        public ChatReturnItemInfo createFromParcel(Parcel source) {
            return new ChatReturnItemInfo(source);
        }

        @Override
        public ChatReturnItemInfo[] newArray(int size) {
            return new ChatReturnItemInfo[size];
        }
    };
}
