/*
 * Models a doctor's editable profile: the list data of a doctor plus identity, qualification and
 * license records, review states for avatar, specialty and bio, a contact phone, notices and fees.
 * Some getters turn null text into empty strings so views can show them directly, and getSex turns
 * the stored code into a display label. Instances are compared and hashed by id only.
 * writeToParcel and the Parcel constructor walk every field in one shared order, so both must
 * change together.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.utils.StringUtil;

import java.util.List;

public class DoctorEditInfo implements Parcelable {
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
    /**
     * Parcelled with writeParcelable, so a null selection survives the round trip as null.
     */
    public ShiftListInfo selectedShiftInfo;//选中的班期信息
    public String tag;//挂号须知
    public String sex;//医生性别   男1   女2
    public String sexUrl;//医生性别图标
    public String content;//费用须知 或者会诊须知
    public int totalConsult;//会诊总次数

    /**
     * Each verification object is written with writeParcelable and read back with its own class
     * loader; a null object comes back null.
     */
    public IdcardInfo idCard;//身份证信息认证对象
    public QualificationInfo qualification;//资质认证对象 (职初级资格证、主初级职称证照〉
    public LicenseInfo license;//执业证、执业资格证、资质证明
    public CheckStatusInfo avatarDto;//头像
    public CheckStatusInfo goodAtDto;//擅长
    public CheckStatusInfo descriptionDto;//个人简介

    public String avatarUrl;//头像对象
    public String goodAt;//擅长
    public String description;//个人简介
    public String cardNumber;//医生执业名片照
    public String phoneNumber;//备留手机号
    public boolean isPhoneNumberConfirmed;//手机号码是否确认
    public String briefIntroduction;//会诊须知
    
    public double imageAndTextFee;//图文费用
    public double videoFee;//音视频费用

    public DoctorEditInfo() {
    }
    public String getName() {
        // If StringUtil.isEmpty reports the name as empty, "" is returned in its place, unlike
        // getJobTitle, which tests only for null.
        if (StringUtil.isEmpty(name)) {
            return "";
        }
        return name;
    }
    public String getJobTitle() {
        // Only null is replaced; an empty jobTitle is returned as it is.
        if (jobTitle == null) {
            return "";
        }
        return jobTitle;
    }
    public String getPhoneNumber() {
        // Null becomes "" so callers always get a string to display.
        if (phoneNumber == null) {
            return "";
        }
        return phoneNumber;
    }
    public String getSex() {
        String sex = this.sex;
        // The literals sit on the left of equals, so a null sex reaches the final "" without
        // throwing; for example "1" gives 男, "2" gives 女 and "3" gives "".
        return "1".equals(this.sex) ? "男" : "2".equals(this.sex) ? "女" : "";
    }
    @Override
    public boolean equals(Object o) {
        // Null or another type falls back to Object identity and gives false; otherwise only id is
        // compared, so two profiles of doctor 5 with different names are equal.
        if(null==o|| !(o instanceof DoctorEditInfo
        )){
            return super.equals(o);
        }
        DoctorEditInfo doctorInfo = (DoctorEditInfo
                ) o;
        return doctorInfo.id == id;
    }

    @Override
    public int hashCode() {
        // Matches equals by returning id.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order below is the wire format: the Parcel constructor reads the identical
        // sequence, and each boolean travels as one byte, 1 for true and 0 for false.
        dest.writeTypedList(this.shiftList);
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.jobTitle);
        dest.writeInt(this.sortNo);
        dest.writeInt(this.deptId);
        dest.writeString(this.deptName);
        dest.writeInt(this.parentDeptId);
        dest.writeString(this.parentDeptName);
        dest.writeDouble(this.score);
        dest.writeInt(this.scoreTimes);
        dest.writeTypedList(this.diseases);
        dest.writeParcelable(this.idCard, flags);
        dest.writeParcelable(this.qualification, flags);
        dest.writeParcelable(this.license, flags);
        dest.writeParcelable(this.avatarDto, flags);
        dest.writeParcelable(this.goodAtDto, flags);
        dest.writeParcelable(this.descriptionDto, flags);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.goodAt);
        dest.writeString(this.description);
        dest.writeString(this.cardNumber);
        dest.writeString(this.phoneNumber);
        dest.writeByte(this.isPhoneNumberConfirmed ? (byte) 1 : (byte) 0);
        dest.writeString(this.briefIntroduction);
        dest.writeString(this.tag);
        dest.writeString(this.content);
        dest.writeDouble(this.imageAndTextFee);
        dest.writeDouble(this.videoFee);
        dest.writeParcelable(this.selectedShiftInfo, flags);
        dest.writeString(this.sex);
        dest.writeString(this.sexUrl);
        dest.writeByte(this.isImageText ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeInt(this.totalConsult);
        dest.writeString(this.collectionFlag);
    }

    /**
     * Reads mirror writeToParcel step for step; any non-zero byte restores true, and typed lists
     * written as null come back null.
     */
    protected DoctorEditInfo(Parcel in) {
        this.shiftList = in.createTypedArrayList(ShiftListInfo.CREATOR);
        this.id = in.readInt();
        this.name = in.readString();
        this.jobTitle = in.readString();
        this.sortNo = in.readInt();
        this.deptId = in.readInt();
        this.deptName = in.readString();
        this.parentDeptId = in.readInt();
        this.parentDeptName = in.readString();
        this.score = in.readDouble();
        this.scoreTimes = in.readInt();
        this.diseases = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        // Each nested Parcelable is read with its own class's loader so that its CREATOR can be
        // found.
        this.idCard = in.readParcelable(IdcardInfo.class.getClassLoader());
        this.qualification = in.readParcelable(QualificationInfo.class.getClassLoader());
        this.license = in.readParcelable(LicenseInfo.class.getClassLoader());
        this.avatarDto = in.readParcelable(CheckStatusInfo.class.getClassLoader());
        this.goodAtDto = in.readParcelable(CheckStatusInfo.class.getClassLoader());
        this.descriptionDto = in.readParcelable(CheckStatusInfo.class.getClassLoader());
        this.avatarUrl = in.readString();
        this.goodAt = in.readString();
        this.description = in.readString();
        this.cardNumber = in.readString();
        this.phoneNumber = in.readString();
        this.isPhoneNumberConfirmed = in.readByte() != 0;
        this.briefIntroduction = in.readString();
        this.tag = in.readString();
        this.content = in.readString();
        this.imageAndTextFee = in.readDouble();
        this.videoFee = in.readDouble();
        this.selectedShiftInfo = in.readParcelable(ShiftListInfo.class.getClassLoader());
        this.sex = in.readString();
        this.sexUrl = in.readString();
        this.isImageText = in.readByte() != 0;
        this.isVideo = in.readByte() != 0;
        this.totalConsult = in.readInt();
        this.collectionFlag = in.readString();
    }

    public static final Creator<DoctorEditInfo> CREATOR = new Creator<DoctorEditInfo>() {
        @Override
        public DoctorEditInfo createFromParcel(Parcel source) {
            return new DoctorEditInfo(source);
        }

        @Override
        public DoctorEditInfo[] newArray(int size) {
            return new DoctorEditInfo[size];
        }
    };
}
