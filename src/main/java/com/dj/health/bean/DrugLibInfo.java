/*
 * Summarises one drug for listing, with eleven string fields from id to physicianAdvice, and moves
 * it across a Parcel. The write method and the protected constructor share one field order, and
 * CREATOR exposes that constructor to the platform for unmarshalling and array creation.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * id:1876                            商品Id
 * name:利尿酸钾片 [抗痛风药] [2小时审核/3-4工作日配送]     药品名称
 * spec:片碱            规格
 */
public class DrugLibInfo implements Parcelable {

    public String id;
    public String name;
    public String spec;
    /**
     * Held as text, so callers must parse it before doing arithmetic.
     */
    public String price;
    public String desc;
    public String imageUrl;
    public String dosageForm;
    public String packUnit;
    public String manufacturer;
    public String attendingDisease;
    public String physicianAdvice;

    /**
     * The field order here is the wire format: a field added or moved must change identically in
     * the Parcel constructor below.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.spec);
        dest.writeString(this.price);
        dest.writeString(this.desc);
        dest.writeString(this.imageUrl);
        dest.writeString(this.dosageForm);
        dest.writeString(this.packUnit);
        dest.writeString(this.manufacturer);
        dest.writeString(this.attendingDisease);
        dest.writeString(this.physicianAdvice);
    }

    public DrugLibInfo() {
    }

    protected DrugLibInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.spec = in.readString();
        this.price = in.readString();
        this.desc = in.readString();
        this.imageUrl = in.readString();
        this.dosageForm = in.readString();
        this.packUnit = in.readString();
        this.manufacturer = in.readString();
        this.attendingDisease = in.readString();
        this.physicianAdvice = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * newArray returns an array of nulls of the requested size, as Java initialises object arrays;
     * createFromParcel builds each instance from the Parcel constructor.
     */
    public static final Parcelable.Creator<DrugLibInfo> CREATOR = new Parcelable.Creator<DrugLibInfo>() {
        @Override
        public DrugLibInfo createFromParcel(Parcel source) {
            return new DrugLibInfo(source);
        }

        @Override
        public DrugLibInfo[] newArray(int size) {
            return new DrugLibInfo[size];
        }
    };
}
