/*
 * Models a doctor as shown in lists and under a department: title, department links, rating,
 * shifts, specialties, fees, consult counts and a collection flag. Identity is the id alone, used
 * by both equals and hashCode, and getJobTitle hands views a non-null title. The class moves
 * between Android components as a Parcel, and writeToParcel and the Parcel constructor share one
 * field order that differs both from the declaration order and from DoctorEditInfo's.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DoctorInfo implements Parcelable {
    //1:图文 2:视频
    public static final int TYPE_IMAGE_TEXT = 1;
    public static final int TYPE_VIDEO = 2;
    public List<ShiftListInfo> shiftList;//班期列表
    public int id;//医生id
    public String name;//医生名称
    public String jobTitle;//医生职称
    public int sortNo;//排序号
    public int deptId;//科室id
    public String deptName;//科室名称
    public int parentDeptId;//上级科室id
    public String parentDeptName;//上级科室名称
    public double score;//评分
    public int scoreTimes;//评分次数
    public boolean isImageText;//是否开户图文
    public boolean isVideo;//是否开户视频
    public String collectionFlag;//是否收藏 Y-已收藏
    public List<BaseKeyVauleInfo> diseases;//擅长选项
    public ShiftListInfo selectedShiftInfo;//选中的班期信息
    public String tag;//挂号须知
    public String sex;//医生性别   男1   女2
    public String sexUrl;//医生性别图标
    public int totalConsult;//会诊总次数
    public String avatarUrl;//头像
    public String goodAt;//擅长
    public String description;//个人简介
    public double imageAndTextFee;//图文费用
    public double videoFee;//音视频费用
    public int clinicNums;//接诊总数
    public String getJobTitle() {
        // Only null is mapped to ""; an empty title passes through.
        if (jobTitle == null) {
            return "";
        }
        return jobTitle;
    }
    public DoctorInfo() {
    }

    @Override
    public boolean equals(Object o) {
        // Falls back to Object identity for null or other types, which gives false; two DoctorInfo
        // objects with id 7 are equal whatever else differs.
        if(null==o|| !(o instanceof DoctorInfo
        )){
            return super.equals(o);
        }
        DoctorInfo doctorInfo = (DoctorInfo
        ) o;
        return doctorInfo.id == id;
    }

    @Override
    public int hashCode() {
        // Returns id so that equal doctors land in the same hash bucket.
        return id;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // goodAt and description follow jobTitle here, and clinicNums follows scoreTimes; the
        // Parcel constructor reads in this same order, so a field moved on one side shifts every
        // value read after it.
        dest.writeTypedList(shiftList);
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(jobTitle);
        dest.writeString(goodAt);
        dest.writeString(description);
        dest.writeInt(sortNo);
        dest.writeInt(deptId);
        dest.writeString(deptName);
        dest.writeInt(parentDeptId);
        dest.writeString(parentDeptName);
        dest.writeDouble(score);
        dest.writeInt(scoreTimes);
        dest.writeInt(clinicNums);
        dest.writeString(avatarUrl);
        dest.writeTypedList(diseases);
        dest.writeString(tag);
        dest.writeDouble(imageAndTextFee);
        dest.writeDouble(videoFee);
        // A null selected shift is written as a null marker and read back as null.
        dest.writeParcelable(selectedShiftInfo, flags);
        dest.writeString(sex);
        dest.writeString(sexUrl);
        // Each boolean takes one byte, 1 or 0, and is restored by testing for non-zero.
        dest.writeByte(isImageText ? (byte) 1 : (byte) 0);
        dest.writeByte(isVideo ? (byte) 1 : (byte) 0);
        dest.writeInt(totalConsult);
        dest.writeString(collectionFlag);
    }

    protected DoctorInfo(Parcel in) {
        shiftList = in.createTypedArrayList(ShiftListInfo.CREATOR);
        id = in.readInt();
        name = in.readString();
        jobTitle = in.readString();
        goodAt = in.readString();
        description = in.readString();
        sortNo = in.readInt();
        deptId = in.readInt();
        deptName = in.readString();
        parentDeptId = in.readInt();
        parentDeptName = in.readString();
        score = in.readDouble();
        scoreTimes = in.readInt();
        clinicNums = in.readInt();
        avatarUrl = in.readString();
        diseases = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        tag = in.readString();
        imageAndTextFee = in.readDouble();
        videoFee = in.readDouble();
        // The shift is read with ShiftListInfo's class loader so that its CREATOR resolves.
        selectedShiftInfo = in.readParcelable(ShiftListInfo.class.getClassLoader());
        sex = in.readString();
        sexUrl = in.readString();
        isImageText = in.readByte() != 0;
        isVideo = in.readByte() != 0;
        totalConsult = in.readInt();
        collectionFlag = in.readString();
    }

    public static final Creator<DoctorInfo> CREATOR = new Creator<DoctorInfo>() {
        @Override
        public DoctorInfo createFromParcel(Parcel in) {
            return new DoctorInfo(in);
        }

        @Override
        public DoctorInfo[] newArray(int size) {
            return new DoctorInfo[size];
        }
    };
}
