/*
 * Holds one bill: its prescription number, order type, fee, doctor, creation time, drug lines, and
 * dosing details such as frequency, route, volume and duration. It travels as a Parcelable, which
 * flattens the drug list, the order type list and the nested type and template objects together
 * with the scalar fields. The first group of fields is reached through getters and setters, while
 * the later group is public and assigned directly.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class BillBean implements Parcelable {
    private String prescNo;
    private String orderType;
    private String orderTypeName;
    private String orderUIName;
    private String orderDataCode;
    private float totalFee;
    private String doctorId;
    private String doctorName;
    private String creationTime;
    /**
     * Drug lines of this bill, parcelled as a typed list through DrugBean's CREATOR; may be null.
     */
    private List<DrugBean> orders;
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
    /**
     * Held as a string rather than a boolean and parcelled as it is.
     */
    public String isDecoct;
    /**
     * A single order type object alongside the list in orderTypeDatas; the single object is
     * parcelled with writeParcelable and the list as a typed list.
     */
    public OrderTypeInfo orderTypeInfo;
    public List<OrderTypeInfo> orderTypeDatas;
    public DrugTemplateInfo drugTemplateInfo;

    public String getOrderUIName() {
        return orderUIName;
    }

    public void setOrderUIName(String orderUIName) {
        this.orderUIName = orderUIName;
    }

    public String getOrderDataCode() {
        return orderDataCode;
    }

    public void setOrderDataCode(String orderDataCode) {
        this.orderDataCode = orderDataCode;
    }

    public String getPrescNo() {
        return prescNo;
    }

    public void setPrescNo(String prescNo) {
        this.prescNo = prescNo;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getOrderTypeName() {
        return orderTypeName;
    }

    public void setOrderTypeName(String orderTypeName) {
        this.orderTypeName = orderTypeName;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public List<DrugBean> getOrders() {
        return orders;
    }

    public void setOrders(List<DrugBean> orders) {
        this.orders = orders;
    }

    public BillBean() {
    }

    /**
     * Writes all 24 fields in a fixed sequence; the Parcel constructor must read them in the same
     * sequence and with matching types, or every field after the first mismatch is misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prescNo);
        dest.writeString(this.orderType);
        dest.writeString(this.orderTypeName);
        dest.writeString(this.orderUIName);
        dest.writeString(this.orderDataCode);
        dest.writeFloat(this.totalFee);
        dest.writeString(this.doctorId);
        dest.writeString(this.doctorName);
        dest.writeString(this.creationTime);
        // writeTypedList records a length of -1 for a null list, so a null orders list stays null
        // after the round trip.
        dest.writeTypedList(this.orders);
        dest.writeInt(this.total);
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
        // writeParcelable stores the class name before the object, which is why the reader needs a
        // class loader, and it writes a null marker when the field is null.
        dest.writeParcelable(this.orderTypeInfo, flags);
        dest.writeTypedList(this.orderTypeDatas);
        dest.writeParcelable(this.drugTemplateInfo, flags);
    }

    /**
     * Rebuilds a bill from a parcel produced by writeToParcel, field by field in the same order.
     */
    protected BillBean(Parcel in) {
        this.prescNo = in.readString();
        this.orderType = in.readString();
        this.orderTypeName = in.readString();
        this.orderUIName = in.readString();
        this.orderDataCode = in.readString();
        this.totalFee = in.readFloat();
        this.doctorId = in.readString();
        this.doctorName = in.readString();
        this.creationTime = in.readString();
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
        // The OrderTypeInfo class loader lets the parcel resolve the class name it stored; the
        // same applies to DrugTemplateInfo below.
        this.orderTypeInfo = in.readParcelable(OrderTypeInfo.class.getClassLoader());
        this.orderTypeDatas = in.createTypedArrayList(OrderTypeInfo.CREATOR);
        this.drugTemplateInfo = in.readParcelable(DrugTemplateInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<BillBean> CREATOR = new Creator<BillBean>() {
        @Override
        public BillBean createFromParcel(Parcel in) {
            return new BillBean(in);
        }

        @Override
        public BillBean[] newArray(int size) {
            return new BillBean[size];
        }
    };
}
