/*
 * Holds a saved drug template as public fields and passes it between Android components as a
 * Parcelable. A template has its identity, sort order, frequency, route, duration and decoction
 * settings, plus the list of orders it contains. The Parcel constructor reads fields in the same
 * order and type that writeToParcel writes them. The orders list travels as a typed list rebuilt
 * through OpenDrugBillReqInfo.CREATOR.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;

import java.util.List;

public class DrugTemplateInfo implements Parcelable {
    public String id;
    public String code;
    public String name;
    public String type;
    public int sort;
    public String py;
    public String creation_time;
    public List<OpenDrugBillReqInfo> orders;
    public int total;
    public String frequency;
    public String frequencyCode;
    public String route;
    public String routeCode;
    public String frequencyPerDay;
    public int volume;
    public int duration;
    public int durationUnit;
    public String remark;
    public String isDecoct;

    /**
     * Starts false for new objects and is carried as the final byte of the parcel, so a parceled
     * copy keeps its selection state.
     */
    public boolean isSelected = false; //是否已经选中

    public DrugTemplateInfo() {
    }

    protected DrugTemplateInfo(Parcel in) {
        id = in.readString();
        code = in.readString();
        name = in.readString();
        type = in.readString();
        sort = in.readInt();
        py = in.readString();
        creation_time = in.readString();
        // Pairs with writeTypedList below; each element is rebuilt by OpenDrugBillReqInfo.CREATOR,
        // so that class's own read and write order must match too.
        orders = in.createTypedArrayList(OpenDrugBillReqInfo.CREATOR);
        total = in.readInt();
        frequency = in.readString();
        frequencyCode = in.readString();
        route = in.readString();
        routeCode = in.readString();
        frequencyPerDay = in.readString();
        volume = in.readInt();
        duration = in.readInt();
        durationUnit = in.readInt();
        remark = in.readString();
        isDecoct = in.readString();
        // Any nonzero byte reads back as true; writeToParcel writes 1 for true and 0 for false.
        isSelected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeInt(sort);
        dest.writeString(py);
        dest.writeString(creation_time);
        dest.writeTypedList(orders);
        dest.writeInt(total);
        dest.writeString(frequency);
        dest.writeString(frequencyCode);
        dest.writeString(route);
        dest.writeString(routeCode);
        dest.writeString(frequencyPerDay);
        dest.writeInt(volume);
        dest.writeInt(duration);
        dest.writeInt(durationUnit);
        dest.writeString(remark);
        dest.writeString(isDecoct);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DrugTemplateInfo> CREATOR = new Creator<DrugTemplateInfo>() {
        @Override
        public DrugTemplateInfo createFromParcel(Parcel in) {
            return new DrugTemplateInfo(in);
        }

        @Override
        public DrugTemplateInfo[] newArray(int size) {
            return new DrugTemplateInfo[size];
        }
    };
}
