/*
 * Represents a body part with id, name and image URL, parcelled as three strings in a fixed order,
 * and defines equality by id alone. equals treats two ZndzPartInfo objects as equal when their ids
 * match, including when both ids are null, and hashCode hashes only id, so the two stay consistent
 * for hash-based collections and list lookups such as contains or indexOf.
 */
package com.dj.health.bean.zndz;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

/**
 * 部位实体
 */
public class ZndzPartInfo implements Parcelable {

    public String id;//部位id
    public String part_name;
    public String image_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPart_name() {
        return part_name;
    }

    public void setPart_name(String part_name) {
        this.part_name = part_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.part_name);
        dest.writeString(this.image_url);
    }

    public ZndzPartInfo() {
    }

    protected ZndzPartInfo(Parcel in) {
        this.id = in.readString();
        this.part_name = in.readString();
        this.image_url = in.readString();
    }

    public static final Creator<ZndzPartInfo> CREATOR = new Creator<ZndzPartInfo>() {
        @Override
        public ZndzPartInfo createFromParcel(Parcel source) {
            return new ZndzPartInfo(source);
        }

        @Override
        public ZndzPartInfo[] newArray(int size) {
            return new ZndzPartInfo[size];
        }
    };

    @Override
    public boolean equals(@Nullable Object obj) {
        if (null != obj && obj instanceof ZndzPartInfo) {
            ZndzPartInfo info = (ZndzPartInfo) obj;

            // part_name and image_url are ignored here, so two parts with the same id but
            // different names or images count as equal.
            if (id == null ? info.id == null : id.equals(info.id)) {
                return true;
            } else {
                return false;
            }
        } else {
            // Reached for null or for an object of another type; Object.equals compares
            // references, so this returns false in both cases.
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which agrees with equals treating any two null-id parts as equal.
        return id != null ? id.hashCode() : 0;
    }
}
