/*
 * Represents a patient record with identity, contact, appointment queue and history data. It
 * parcels the record field by field, including a nested BaseKeyVauleInfo, a nested
 * PersonalHistoryInfo and six typed lists of BaseKeyVauleInfo. The getters come in two styles:
 * some return "" for null or empty values and leave the field unchanged, while getDescription and
 * getPersonalHistory store a placeholder into the field when it is null, and that placeholder then
 * goes into any later Parcel. writeToParcel starts with reservationId and puts id near the end,
 * and the Parcel constructor follows that written order, not the declaration order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.utils.StringUtil;

import java.util.List;

public class PatientInfo implements Parcelable {
    /**
     * id
     */
    public int id;
    /**
     * 就诊人编号
     */
    public int reservationId;
    /**
     * 实际名称
     */
    public String name;
    /**
     * 头像地址
     */
    public String avatar;
    /**
     * 患者性别
     */
    public String sex;
    /**
     * 性别图标地址
     */
    public String sexUrl;
    /**
     * 患者社保卡号
     */
    public String cardNo;
    /**
     * 手机号
     */
    public String phone;
    /**
     * 身份证号
     */
    public String idNo;
    /**
     * 用户在系统中使用的手机号
     */
    public String phoneNumber;
    /**
     * 预约日期
     */
    public String reservationDate;
    /**
     * 预约时段
     */
    public String reservationTime;
    /**
     * 就医状态
     */
    public int statusFlag;
    /**
     * 当日编号
     */
    public String queueNo;
    /**
     * 序号
     */
    public String sortNo;
    /**
     * 叫号时间
     */
    public String callTime;
    /**
     * 年龄
     */
    public String age;

    /**
     * 证件类型
     */
    public BaseKeyVauleInfo idType;

    /**
     * 病情描述
     */
    public String description;
    /**
     * 个人病史
     */
    public String personalHistory;
    /**
     * 电子病历
     */
    public PersonalHistoryInfo mrDetail;
    /**
     * 是否是认证用户
     */
    public boolean isCertified;

    /**
     * 特异过敏
     */
    public List<BaseKeyVauleInfo> allergyHist;
    /**
     * 个人史
     */
    public List<BaseKeyVauleInfo> personalHist;
    /**
     * 遗传病史
     */
    public List<BaseKeyVauleInfo> geneticHist;
    /**
     * 妇产科病史
     */
    public List<BaseKeyVauleInfo> obstericalHist;
    /**
     * 既往病史
     */
    public List<BaseKeyVauleInfo> pastHist;
    /**
     * 症状标签
     */
    public List<BaseKeyVauleInfo> tags;

    public String specialTag;

    public boolean isDefault;

    /**
     * Returns "" for null but leaves the field null, so a Parcel still carries null.
     */
    public String getIdNo() {
        if (idNo == null) return "";
        return idNo;
    }


    /**
     * Same empty-string fallback as getIdNo; the field is not modified.
     */
    public String getSpecialTag() {
        if (specialTag == null) return "";
        return specialTag;
    }


    /**
     * Only null triggers the fallback, and an empty string is returned as it is. The placeholder
     * is written into the field, so after the first call description is no longer null and
     * writeToParcel sends the placeholder text.
     */
    public String getDescription() {
        if (description == null) {
            description="暂无" ;
        }
        return description;
    }

    /**
     * Acts on the flat personalHistory string only, not on the personalHist list or mrDetail. Like
     * getDescription, it stores the placeholder into the field when the field is null.
     */
    public String getPersonalHistory() {
        if (personalHistory == null) {
            personalHistory="暂无" ;
        }
        return personalHistory;
    }

    public PatientInfo() {
    }

    /**
     * Leaves the empty test to StringUtil.isEmpty and returns "" whenever that reports empty. The
     * field itself is never changed.
     */
    public String getCardNo() {
        if (StringUtil.isEmpty(cardNo)) {
            return "";
        }
        return cardNo;
    }

    public String getPhone() {
        if (StringUtil.isEmpty(phone)) {
            return "";
        }
        return phone;
    }

    public String getPhoneNumber() {
        if (StringUtil.isEmpty(phoneNumber)) {
            return "";
        }
        return phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reservationId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.sex);
        dest.writeString(this.sexUrl);
        dest.writeString(this.cardNo);
        dest.writeString(this.phone);
        dest.writeString(this.idNo);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.reservationDate);
        dest.writeString(this.reservationTime);
        dest.writeInt(this.statusFlag);
        dest.writeString(this.queueNo);
        dest.writeString(this.sortNo);
        dest.writeString(this.callTime);
        dest.writeString(this.age);
        // writeParcelable records a null idType so that it reads back as null. The reader must
        // supply a class loader that can find BaseKeyVauleInfo.
        dest.writeParcelable(this.idType, flags);
        dest.writeString(this.description);
        dest.writeString(this.personalHistory);
        // The nested PersonalHistoryInfo is written through its own writeToParcel, so its layout
        // becomes part of this Parcel's layout.
        dest.writeParcelable(this.mrDetail, flags);
        dest.writeByte(this.isCertified ? (byte) 1 : (byte) 0);
        // Six lists are written back to back in a fixed sequence, and each null list is recorded
        // so that it reads back as null.
        dest.writeTypedList(this.allergyHist);
        dest.writeTypedList(this.personalHist);
        dest.writeTypedList(this.geneticHist);
        dest.writeTypedList(this.obstericalHist);
        dest.writeTypedList(this.pastHist);
        dest.writeTypedList(this.tags);
        dest.writeString(this.specialTag);
        // id is written near the end although it is declared first. The constructor reads it at
        // the same position.
        dest.writeInt(this.id);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads every value in the order writeToParcel wrote it; any mismatch shifts all later fields.
     */
    protected PatientInfo(Parcel in) {
        this.reservationId = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.sex = in.readString();
        this.sexUrl = in.readString();
        this.cardNo = in.readString();
        this.phone = in.readString();
        this.idNo = in.readString();
        this.phoneNumber = in.readString();
        this.reservationDate = in.readString();
        this.reservationTime = in.readString();
        this.statusFlag = in.readInt();
        this.queueNo = in.readString();
        this.sortNo = in.readString();
        this.callTime = in.readString();
        this.age = in.readString();
        // The class loader of BaseKeyVauleInfo is passed so the Parcel can resolve the class that
        // writeParcelable recorded.
        this.idType = in.readParcelable(BaseKeyVauleInfo.class.getClassLoader());
        this.description = in.readString();
        this.personalHistory = in.readString();
        this.mrDetail = in.readParcelable(PersonalHistoryInfo.class.getClassLoader());
        this.isCertified = in.readByte() != 0;
        // Lists are read in their written sequence: allergyHist, personalHist, geneticHist,
        // obstericalHist, pastHist, then tags. Swapping two reads would move entries between
        // history categories without raising an error.
        this.allergyHist = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.personalHist = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.geneticHist = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.obstericalHist = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.pastHist = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.tags = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.specialTag = in.readString();
        this.id = in.readInt();
        this.isDefault = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PatientInfo> CREATOR = new Parcelable.Creator<PatientInfo>() {
        @Override
        public PatientInfo createFromParcel(Parcel source) {
            return new PatientInfo(source);
        }

        @Override
        public PatientInfo[] newArray(int size) {
            return new PatientInfo[size];
        }
    };
}
