/*
 * Describes one chat participant: an IM account id, doctor and patient ids, a display name, an
 * avatar and whether this participant is the current user. It also keeps a system user id and user
 * type, which are private and reached through accessors. Two members are equal when their non-null
 * IM ids match, and hashCode uses that same id, so hash-based collections treat them as one
 * member. Parcel writes and reads follow one fixed field order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatMemberInfo implements Parcelable {
    public String id;//im用户id
    public int doctor_id;
    public int patient_id;
    public String name;
    public String avatar;
    public boolean isme;

    private int userId;//系统用户ID
    private String userType;//系统用户身份 p 为患者    d 为医生

    /**
     * Value of userType that marks a doctor; the field is static but not final, so any code can
     * reassign it.
     */
    public static String USER_TYPE_DOCTOR = "d";

    /**
     * Matches on equal non-null IM ids and otherwise falls back to identity. Two members that both
     * lack an id are therefore equal only when they are the same object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof ChatMemberInfo) {
            ChatMemberInfo info = (ChatMemberInfo) obj;
            if(id != null && id.equals(info.id))return true;
        }
        return super.equals(obj);
    }

    /**
     * A null id hashes to 0; equals compares such members only by identity.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    public ChatMemberInfo() {
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor; isme is written as a single byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.doctor_id);
        dest.writeInt(this.patient_id);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeByte(this.isme ? (byte) 1 : (byte) 0);
        dest.writeInt(this.userId);
        dest.writeString(this.userType);
    }

    protected ChatMemberInfo(Parcel in) {
        this.id = in.readString();
        this.doctor_id = in.readInt();
        this.patient_id = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.isme = in.readByte() != 0;
        this.userId = in.readInt();
        this.userType = in.readString();
    }

    public static final Parcelable.Creator<ChatMemberInfo> CREATOR = new Parcelable.Creator<ChatMemberInfo>() {
        @Override
        public ChatMemberInfo createFromParcel(Parcel source) {
            return new ChatMemberInfo(source);
        }

        @Override
        public ChatMemberInfo[] newArray(int size) {
            return new ChatMemberInfo[size];
        }
    };
}
