/*
 * Holds a template's string id, title, content and two flags, and defines identity by id alone.
 * equals compares ids with TextUtils.equals, which treats two null ids as equal. hashCode gives 0
 * for a null id and the String hash otherwise, so equal objects share a hash. Both flags parcel as
 * single bytes after the three strings.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class TemplateBean implements Parcelable {
    public String id;
    public String title;
    public String content;
    public boolean isCollected;
    public boolean isselected;

    public TemplateBean() {
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeByte(this.isCollected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isselected ? (byte) 1 : (byte) 0);
    }

    protected TemplateBean(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.isCollected = in.readByte() != 0;
        this.isselected = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TemplateBean> CREATOR = new Parcelable.Creator<TemplateBean>() {
        @Override
        public TemplateBean createFromParcel(Parcel source) {
            return new TemplateBean(source);
        }

        @Override
        public TemplateBean[] newArray(int size) {
            return new TemplateBean[size];
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof TemplateBean) {
            TemplateBean templateBean = (TemplateBean) obj;
            // Title, content and both flags are ignored, so toggling isselected or isCollected
            // leaves equality and list lookups unchanged.
            if (TextUtils.equals(this.id, templateBean.id)) {
                return true;
            } else {
                return false;
            }
        }
        // Reached only for null or a non-TemplateBean, where Object.equals returns false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
