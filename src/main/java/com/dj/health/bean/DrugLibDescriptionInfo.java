/*
 * Holds the full description of one drug, from naming and price through usage, safety, storage and
 * maker data, as 26 string fields, and carries it across a Parcel. writeToParcel and the protected
 * constructor must visit the fields in exactly the same order, because a Parcel stores values by
 * position with no field names. CREATOR hands the platform that constructor. The first six fields
 * line up by name and order with DrugLibInfo.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * id:1876                            商品Id
 * name:利尿酸钾片 [抗痛风药] [2小时审核/3-4工作日配送]     药品名称
 * spec:片碱            规格
 */
public class DrugLibDescriptionInfo implements Parcelable {

    public String id;
    public String name;
    public String spec;
    /**
     * A string, so any sum or comparison of prices needs parsing first; nothing here checks the
     * format.
     */
    public String price;
    /**
     * Separate from description below; the two are written and read as different slots, and
     * neither fills in the other.
     */
    public String desc;
    public String imageUrl;
    public String description;
    public String indications;
    public String dosage;
    public String adverseReaction;
    public String contraindications;
    public String pregnantOrLactatingWomen;
    public String aged;
    public String pharmacologyAndToxicology;
    public String storage;
    public String manufacturer;
    public String approvalNumber;
    public String productionAddress;
    public String tradeName;
    public String ingredients;
    public String note;
    public String drugInteraction;
    public String duration;
    public String barCode;
    public String pharmacokinetic;
    public String overDose;

    /**
     * Writes every field as a string, nulls included, in declaration order. Adding a field means
     * adding it at the same position here and in the Parcel constructor, or every later field is
     * read into the wrong slot.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.spec);
        dest.writeString(this.price);
        dest.writeString(this.desc);
        dest.writeString(this.imageUrl);
        dest.writeString(this.description);
        dest.writeString(this.indications);
        dest.writeString(this.dosage);
        dest.writeString(this.adverseReaction);
        dest.writeString(this.contraindications);
        dest.writeString(this.pregnantOrLactatingWomen);
        dest.writeString(this.aged);
        dest.writeString(this.pharmacologyAndToxicology);
        dest.writeString(this.storage);
        dest.writeString(this.manufacturer);
        dest.writeString(this.approvalNumber);
        dest.writeString(this.productionAddress);
        dest.writeString(this.tradeName);
        dest.writeString(this.ingredients);
        dest.writeString(this.note);
        dest.writeString(this.drugInteraction);
        dest.writeString(this.duration);
        dest.writeString(this.barCode);
        dest.writeString(this.pharmacokinetic);
        dest.writeString(this.overDose);
    }

    public DrugLibDescriptionInfo() {
    }

    /**
     * Reads back in the order writeToParcel wrote. For example, swapping the dosage and
     * indications reads would give each field the other's text, with no error raised.
     */
    protected DrugLibDescriptionInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.spec = in.readString();
        this.price = in.readString();
        this.desc = in.readString();
        this.imageUrl = in.readString();
        this.description = in.readString();
        this.indications = in.readString();
        this.dosage = in.readString();
        this.adverseReaction = in.readString();
        this.contraindications = in.readString();
        this.pregnantOrLactatingWomen = in.readString();
        this.aged = in.readString();
        this.pharmacologyAndToxicology = in.readString();
        this.storage = in.readString();
        this.manufacturer = in.readString();
        this.approvalNumber = in.readString();
        this.productionAddress = in.readString();
        this.tradeName = in.readString();
        this.ingredients = in.readString();
        this.note = in.readString();
        this.drugInteraction = in.readString();
        this.duration = in.readString();
        this.barCode = in.readString();
        this.pharmacokinetic = in.readString();
        this.overDose = in.readString();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DrugLibDescriptionInfo> CREATOR = new Parcelable.Creator<DrugLibDescriptionInfo>() {
        @Override
        public DrugLibDescriptionInfo createFromParcel(Parcel source) {
            return new DrugLibDescriptionInfo(source);
        }

        @Override
        public DrugLibDescriptionInfo[] newArray(int size) {
            return new DrugLibDescriptionInfo[size];
        }
    };
}
