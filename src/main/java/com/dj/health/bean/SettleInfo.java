/*
 * Holds one settlement line. It covers the charge serial and item details, with quantity, price,
 * unit and amount kept as strings, plus the order and register numbers and the ordering department
 * and doctor. It also holds the patient's name, age and sex, payment times and flags, the
 * performing department, pickup and drug markers, doctor display fields, pickup way and address.
 * All values are strings and go through a Parcel in one fixed order of twenty-nine fields. The
 * last six fields start as empty strings and have getters and setters, while the rest are public
 * fields with no defaults.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 结算信息实体类
 */
public class SettleInfo implements Parcelable {
    public String charge_flow;//收费流水号
    public String item_code;//收费项目编码
    public String item_name;//收费项目名称
    public String item_spec;//收费项目规格
    /**
     * Quantity, price and amount are kept as text, so any arithmetic on them needs parsing first.
     */
    public String quantity;//项目数量
    public String price;//项目价格
    public String unit;//项目单位
    public String amount;//总费用
    public String factory_name;//厂家名称
    public String order_no;//缴费单号
    public String fee_type;//	String		费用类型（1：检查）
    public String registerNo;//	String		挂号流水号
    public String dept_name;//	String		开单科室
    public String doctor_name;//	String		开单医生
    public String name;//	String		患者姓名
    public String age;//	String		患者年龄
    public String sex;//	String		患者性别
    public String order_time;//	String		缴费时间
    public String charge_flag;
    public String charge_time;//	String		缴费时间
    public String perform_dept;//	String		执行科室
    public String take_med_info;//	String		取药信息
    public String isDrug;//	String		是否为药品（Y：是，N：否）
    /**
     * These six start as "", so an object made with the no-argument constructor returns "" from
     * their getters rather than null.
     */
    public String doctor = "";
    public String doctor_avatar = "";
    public String doctor_jobtitle = "";
    public String doctor_dept = "";
    public String take_med_way = "";
    public String fullAddress = "";

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getDoctor_avatar() {
        return doctor_avatar;
    }

    public void setDoctor_avatar(String doctor_avatar) {
        this.doctor_avatar = doctor_avatar;
    }

    public String getDoctor_jobtitle() {
        return doctor_jobtitle;
    }

    public void setDoctor_jobtitle(String doctor_jobtitle) {
        this.doctor_jobtitle = doctor_jobtitle;
    }

    public String getDoctor_dept() {
        return doctor_dept;
    }

    public void setDoctor_dept(String doctor_dept) {
        this.doctor_dept = doctor_dept;
    }

    public String getTake_med_way() {
        return take_med_way;
    }

    public void setTake_med_way(String take_med_way) {
        this.take_med_way = take_med_way;
    }

    public String getFullAddress() {
        return fullAddress;
    }

    public void setFullAddress(String fullAddress) {
        this.fullAddress = fullAddress;
    }

    public SettleInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here is the contract with the Parcel constructor: twenty-nine strings, read
        // back one by one in the same order.
        dest.writeString(this.charge_flow);
        dest.writeString(this.item_code);
        dest.writeString(this.item_name);
        dest.writeString(this.item_spec);
        dest.writeString(this.quantity);
        dest.writeString(this.price);
        dest.writeString(this.unit);
        dest.writeString(this.amount);
        dest.writeString(this.factory_name);
        dest.writeString(this.order_no);
        dest.writeString(this.fee_type);
        dest.writeString(this.registerNo);
        dest.writeString(this.dept_name);
        dest.writeString(this.doctor_name);
        dest.writeString(this.name);
        dest.writeString(this.age);
        dest.writeString(this.sex);
        dest.writeString(this.order_time);
        dest.writeString(this.charge_flag);
        dest.writeString(this.charge_time);
        dest.writeString(this.perform_dept);
        dest.writeString(this.take_med_info);
        dest.writeString(this.isDrug);
        // The six defaulted fields are written last. If a setter stored null, null is written and
        // read back as null, replacing the "" default.
        dest.writeString(this.doctor);
        dest.writeString(this.doctor_avatar);
        dest.writeString(this.doctor_jobtitle);
        dest.writeString(this.doctor_dept);
        dest.writeString(this.take_med_way);
        dest.writeString(this.fullAddress);
    }

    /**
     * Reading runs after the field initializers, so each of the six defaulted fields takes the
     * parcel's value. A round trip of a fresh object gives "" back for those six and null for the
     * other twenty-three.
     */
    protected SettleInfo(Parcel in) {
        this.charge_flow = in.readString();
        this.item_code = in.readString();
        this.item_name = in.readString();
        this.item_spec = in.readString();
        this.quantity = in.readString();
        this.price = in.readString();
        this.unit = in.readString();
        this.amount = in.readString();
        this.factory_name = in.readString();
        this.order_no = in.readString();
        this.fee_type = in.readString();
        this.registerNo = in.readString();
        this.dept_name = in.readString();
        this.doctor_name = in.readString();
        this.name = in.readString();
        this.age = in.readString();
        this.sex = in.readString();
        this.order_time = in.readString();
        // charge_flag is read between order_time and charge_time, matching its write position.
        this.charge_flag= in.readString();
        this.charge_time = in.readString();
        this.perform_dept = in.readString();
        this.take_med_info = in.readString();
        this.isDrug = in.readString();
        this.doctor= in.readString();
        this.doctor_avatar = in.readString();
        this.doctor_jobtitle= in.readString();
        this.doctor_dept= in.readString();
        this.take_med_way = in.readString();
        this.fullAddress = in.readString();
    }
    /**
     * Lets Android rebuild single SettleInfo objects, or arrays of them, from a Parcel.
     */
    public static final Parcelable.Creator<SettleInfo> CREATOR = new Parcelable.Creator<SettleInfo>() {
        @Override
        public SettleInfo createFromParcel(Parcel source) {
            return new SettleInfo(source);
        }

        @Override
        public SettleInfo[] newArray(int size) {
            return new SettleInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
