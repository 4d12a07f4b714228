/*
 * Holds one record made of nine text fields and a list of ShiftListBean entries. Each entry has
 * dates, half-day codes, a fee, an int count and status strings. Both classes are Parcelable. The
 * outer writeToParcel writes its strings and then hands the list to writeTypedList, which calls
 * each entry's own writeToParcel. The outer Parcel constructor reads in the same order and
 * rebuilds the list through ShiftListBean.CREATOR. Getters and setters cover most fields, while
 * description and typeName are reached only as public fields.
 */
package com.dj.health.bean.mzyy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MzyyShiftInfo implements Parcelable {

    public String code;
    public String name;
    public String jobTitle;
    public String deptCode;
    public String deptName;
    public String avatarUrl;
    /**
     * Starts as an empty string, not null, so a new instance gives "" here. After unparcelling it
     * holds whatever was written, which is null if a caller set it to null.
     */
    public String description = "";
    public String goodAt;
    public String typeName = "";

    /**
     * A null list is written by writeTypedList as a marker, and createTypedArrayList then returns
     * null. Readers of an unparcelled object should check for null before iterating.
     */
    public List<ShiftListBean> shiftList;

    public MzyyShiftInfo() {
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

    public String getJobTitle() {
        return jobTitle;
    }

    public void setJobTitle(String jobTitle) {
        this.jobTitle = jobTitle;
    }

    public String getDeptCode() {
        return deptCode;
    }

    public void setDeptCode(String deptCode) {
        this.deptCode = deptCode;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getGoodAt() {
        return goodAt;
    }

    public void setGoodAt(String goodAt) {
        this.goodAt = goodAt;
    }

    public List<ShiftListBean> getShiftList() {
        return shiftList;
    }

    public void setShiftList(List<ShiftListBean> shiftList) {
        this.shiftList = shiftList;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.jobTitle);
        dest.writeString(this.deptCode);
        dest.writeString(this.deptName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.description);
        dest.writeString(this.goodAt);
        dest.writeString(this.typeName);
        // The list is written last. The read side must use ShiftListBean.CREATOR at the same
        // position, or the elements cannot be rebuilt.
        dest.writeTypedList(this.shiftList);
    }

    protected MzyyShiftInfo(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.jobTitle = in.readString();
        this.deptCode = in.readString();
        this.deptName = in.readString();
        this.avatarUrl = in.readString();
        this.description = in.readString();
        this.goodAt = in.readString();
        this.typeName = in.readString();
        // Builds a new ArrayList from the element count that writeTypedList stored, filling each
        // slot through ShiftListBean's Parcel constructor.
        this.shiftList = in.createTypedArrayList(ShiftListBean.CREATOR);
    }

    public static final Creator<MzyyShiftInfo> CREATOR = new Creator<MzyyShiftInfo>() {
        @Override
        public MzyyShiftInfo createFromParcel(Parcel source) {
            return new MzyyShiftInfo(source);
        }

        @Override
        public MzyyShiftInfo[] newArray(int size) {
            return new MzyyShiftInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * One element of shiftList. Its fields cross a Parcel only through its own writeToParcel and
     * Parcel constructor, which must keep one shared order.
     */
    public static class ShiftListBean implements Parcelable {

        public String shiftDate;
        public String weekDay;
        public String amPm;
        public String amPmStr;
        public String fee;
        /**
         * Defaults to an empty string for new instances, like description and typeName in the
         * outer class.
         */
        public String timeTypeName = "";
        /**
         * A primitive int, so it is 0 when never set. Because it is the only non-string field in
         * the entry, it is written with writeInt.
         */
        public int remainNums;
        public String isEnabled;
        public String dept;

        public ShiftListBean() {
        }

        public String getShiftDate() {
            return shiftDate;
        }

        public void setShiftDate(String shiftDate) {
            this.shiftDate = shiftDate;
        }

        public String getWeekDay() {
            return weekDay;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }

        public String getAmPm() {
            return amPm;
        }

        public void setAmPm(String amPm) {
            this.amPm = amPm;
        }

        public String getAmPmStr() {
            return amPmStr;
        }

        public void setAmPmStr(String amPmStr) {
            this.amPmStr = amPmStr;
        }

        public String getFee() {
            return fee;
        }

        public void setFee(String fee) {
            this.fee = fee;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.shiftDate);
            dest.writeString(this.weekDay);
            dest.writeString(this.amPm);
            dest.writeString(this.amPmStr);
            dest.writeString(this.fee);
            dest.writeString(this.timeTypeName);
            // writeInt here is paired with readInt at the same position in the constructor.
            // Reading it with readString would misalign isEnabled and dept.
            dest.writeInt(this.remainNums);
            dest.writeString(this.isEnabled);
            dest.writeString(this.dept);
        }

        protected ShiftListBean(Parcel in) {
            this.shiftDate = in.readString();
            this.weekDay = in.readString();
            this.amPm = in.readString();
            this.amPmStr = in.readString();
            this.fee = in.readString();
            this.timeTypeName = in.readString();
            this.remainNums = in.readInt();
            this.isEnabled = in.readString();
            this.dept = in.readString();
        }

        public static final Creator<ShiftListBean> CREATOR = new Creator<ShiftListBean>() {
            @Override
            public ShiftListBean createFromParcel(Parcel source) {
                return new ShiftListBean(source);
            }

            @Override
            public ShiftListBean[] newArray(int size) {
                return new ShiftListBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }
}
