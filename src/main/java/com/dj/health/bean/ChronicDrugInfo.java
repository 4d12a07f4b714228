/*
 * Describes one drug line: code, name, spec, factory, quantity with its maximum, pack unit, price,
 * amount, a url, dosing route, dosage, dosage unit, frequency and the prescription number. Only
 * quantity and max_qty are ints; everything else, including the money fields, is a string.
 * Parceling writes and reads the fields in declaration order, and both methods must keep that
 * order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChronicDrugInfo implements Parcelable {

    public String code;
    public String name;
    public String spec;
    public String factory;
    /**
     * quantity and max_qty are plain ints; nothing in this class keeps quantity at or below
     * max_qty.
     */
    public int quantity;
    public int max_qty;
    public String pack_unit;
    /**
     * price and amount are strings, so any arithmetic needs parsing first; this class does not
     * relate amount to price times quantity.
     */
    public String price;
    public String amount;
    public String url;
    public String route;
    public String dosage;
    public String dosage_unit;
    public String frequency;
    public String presc_no;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.spec);
        dest.writeString(this.factory);
        dest.writeInt(this.quantity);
        dest.writeInt(this.max_qty);
        dest.writeString(this.pack_unit);
        dest.writeString(this.price);
        dest.writeString(this.amount);
        dest.writeString(this.url);
        dest.writeString(this.route);
        dest.writeString(this.dosage);
        dest.writeString(this.dosage_unit);
        dest.writeString(this.frequency);
        dest.writeString(this.presc_no);
    }

    public ChronicDrugInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes; the two ints sit between factory and
     * pack_unit, so moving them in only one method would shift every later string.
     */
    protected ChronicDrugInfo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.spec = in.readString();
        this.factory = in.readString();
        this.quantity = in.readInt();
        this.max_qty = in.readInt();
        this.pack_unit = in.readString();
        this.price = in.readString();
        this.amount = in.readString();
        this.url = in.readString();
        this.route = in.readString();
        this.dosage = in.readString();
        this.dosage_unit = in.readString();
        this.frequency = in.readString();
        this.presc_no = in.readString();
    }

    public static final Parcelable.Creator<ChronicDrugInfo> CREATOR = new Parcelable.Creator<ChronicDrugInfo>() {
        @Override
        public ChronicDrugInfo createFromParcel(Parcel source) {
            return new ChronicDrugInfo(source);
        }

        @Override
        public ChronicDrugInfo[] newArray(int size) {
            return new ChronicDrugInfo[size];
        }
    };
}
