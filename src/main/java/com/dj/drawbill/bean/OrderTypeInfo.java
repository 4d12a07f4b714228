/*
 * Describes one order or prescription category used as a header. Its display fields (theme, code,
 * name, description, icon URL, uiName, dataCode) are exposed through getters and setters. Usage
 * settings such as frequency, route, volume, duration and remark are held in public fields, and
 * the DrugBean entries it contains are kept in orders. The whole object, including every DrugBean
 * in the list, travels through a Parcel. writeToParcel sends the seven display strings first and
 * then the remaining fields, and the Parcel constructor reads them back in that exact order, which
 * is not the declaration order.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 诊断用到的处方类型（头部、第一行）
 *
 * data包含：theme主题色 name名称 uiName类型 description描述 orders 所含的药品
 */
public class OrderTypeInfo implements Parcelable {
    /**
     * 类型
     */
    public int type;

    /**
     * Stored and parceled on its own; nothing here derives it from whether orders is empty.
     */
    public boolean hasChildren;
    /**
     * 当前项目包含的所有项目
     */
    public List<DrugBean> orders;
    /**
     * 总计
     **/
    public int total;

    /**
     * 用药频率code
     */
    public String frequencyCode;
    /**
     * 用药频率描述
     */
    public String frequency;
    /**
     * 用药方式
     */
    public String route;
    public String dataCode;
    /**
     * 用药方式code
     */
    public String routeCode;
    /**
     * 每天使用次数
     */
    public String frequencyPerDay;
    /**
     * 用药剂量
     */
    public int volume;
    /**
     * 用药总天数/数量
     */
    public int duration;
    /**
     * 用药时长单位
     **/
    public int durationUnit;
    /**
     * 备注
     */
    public String remark;
    /**
     * 是否煎煮
     */
    public String isDecoct;

    public String theme;

    public String code;

    public String name;

    public String description;

    public String iconUrl;

    public String uiName;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getUiName() {
        return uiName;
    }

    public void setUiName(String uiName) {
        this.uiName = uiName;
    }

    public String getDataCode() {
        return dataCode;
    }

    public void setDataCode(String dataCode) {
        this.dataCode = dataCode;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    public OrderTypeInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Display strings come first as code, name, description, iconUrl, uiName, dataCode, theme.
        // Keep this sequence in step with the constructor below.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.iconUrl);
        dest.writeString(this.uiName);
        dest.writeString(this.dataCode);
        dest.writeString(this.theme);
        dest.writeInt(this.type);
        // The boolean goes out as one byte, 1 for true and 0 for false, and is read back as true
        // for any nonzero byte.
        dest.writeByte(this.hasChildren ? (byte) 1 : (byte) 0);
        // Each DrugBean is written through its own writeToParcel, and a null list is marked so the
        // reader gets null back.
        dest.writeTypedList(this.orders);
        dest.writeInt(this.total);
        // frequency is written before frequencyCode, the reverse of how they are declared, and the
        // constructor reads them in this written order.
        dest.writeString(this.frequency);
        dest.writeString(this.frequencyCode);
        dest.writeString(this.route);
        dest.writeString(this.routeCode);
        dest.writeString(this.frequencyPerDay);
        dest.writeInt(this.volume);
        dest.writeInt(this.duration);
        dest.writeInt(this.durationUnit);
        dest.writeString(this.remark);
        dest.writeString(this.isDecoct);
    }

    protected OrderTypeInfo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.iconUrl = in.readString();
        this.uiName = in.readString();
        this.dataCode = in.readString();
        this.theme = in.readString();
        this.type = in.readInt();
        this.hasChildren = in.readByte() != 0;
        // DrugBean.CREATOR rebuilds each entry into a new ArrayList, or gives null if null was
        // written.
        this.orders = in.createTypedArrayList(DrugBean.CREATOR);
        this.total = in.readInt();
        this.frequency = in.readString();
        this.frequencyCode = in.readString();
        this.route = in.readString();
        this.routeCode = in.readString();
        this.frequencyPerDay = in.readString();
        this.volume = in.readInt();
        this.duration = in.readInt();
        this.durationUnit = in.readInt();
        this.remark = in.readString();
        this.isDecoct = in.readString();
    }

    /**
     * Android finds this field by its name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Parcelable.Creator<OrderTypeInfo> CREATOR = new Parcelable.Creator<OrderTypeInfo>() {
        @Override
        public OrderTypeInfo createFromParcel(Parcel source) {
            return new OrderTypeInfo(source);
        }

        @Override
        public OrderTypeInfo[] newArray(int size) {
            return new OrderTypeInfo[size];
        }
    };
}
