/*
 * Collects the fields needed to register a patient. Identity and contact data are plain strings.
 * Id type, relationship and nation are single BaseKeyVauleInfo objects, and five BaseKeyVauleInfo
 * lists hold history entries. writeToParcel writes everything in declaration order, nesting single
 * objects with writeParcelable and lists with writeTypedList. The Parcel constructor reads in the
 * same order with readParcelable and createTypedArrayList, and CREATOR exposes that constructor.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.BaseKeyVauleInfo;

import java.util.List;

public class CreatePatientReqInfo implements Parcelable {
    public String name;/**姓名*/
    public BaseKeyVauleInfo idType;/**证件类型*/
    public String idNo;/**证件号码*/
    public String sex;/**性别，男 女*/
    /**
     * birthDate and age are separate strings parcelled independently. Nothing in this class keeps
     * them consistent with each other.
     */
    public String birthDate;
    public String age;/**年龄*/
    public String phoneAreaCode;/**手机区号    比如 +86*/
    public String phoneNumber;/**手机号*/
    public String cardNo;
    public BaseKeyVauleInfo relationship; /**监护人关系*/
    public BaseKeyVauleInfo nation;/**国藉，如：汉族*/
    public String address;/**户籍地址*/
    public String cardType;
    public String smsCode;/**手机验证码*/
    public String infant;/** 是否为婴幼儿*/
    public List<BaseKeyVauleInfo> allergy; /**过敏*/
    public List<BaseKeyVauleInfo> personalHistory;/**个人史*/
    public List<BaseKeyVauleInfo> geneticHistory; /**遗传*/
    public List<BaseKeyVauleInfo> obstericalHistory; /**婚产*/
    public List<BaseKeyVauleInfo> pastHistory;/**既往*/

    /**
     * Leaves every field null. Null strings, objects and lists all survive the parcel round trip
     * as null.
     */
    public CreatePatientReqInfo(){}

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        // writeParcelable stores the object's class name before its data, or a null marker. The
        // read side therefore needs a class loader that can resolve BaseKeyVauleInfo.
        dest.writeParcelable(this.idType, flags);
        dest.writeString(this.idNo);
        dest.writeString(this.sex);
        dest.writeString(this.birthDate);
        dest.writeString(this.age);
        dest.writeString(this.phoneAreaCode);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.cardNo);
        dest.writeParcelable(this.relationship, flags);
        dest.writeParcelable(this.nation, flags);
        dest.writeString(this.address);
        dest.writeString(this.cardType);
        dest.writeString(this.smsCode);
        dest.writeString(this.infant);
        // writeTypedList stores a count and then each element without its class name. The read
        // side must supply BaseKeyVauleInfo.CREATOR, and a null list comes back as null.
        dest.writeTypedList(this.allergy);
        dest.writeTypedList(this.personalHistory);
        dest.writeTypedList(this.geneticHistory);
        dest.writeTypedList(this.obstericalHistory);
        dest.writeTypedList(this.pastHistory);
    }

    protected CreatePatientReqInfo(Parcel in) {
        this.name = in.readString();
        // Passing BaseKeyVauleInfo's class loader lets readParcelable turn the stored class name
        // back into that type. The same loader is used for relationship and nation.
        this.idType = in.readParcelable(BaseKeyVauleInfo.class.getClassLoader());
        this.idNo = in.readString();
        this.sex = in.readString();
        this.birthDate = in.readString();
        this.age = in.readString();
        this.phoneAreaCode = in.readString();
        this.phoneNumber = in.readString();
        this.cardNo = in.readString();
        this.relationship = in.readParcelable(BaseKeyVauleInfo.class.getClassLoader());
        this.nation = in.readParcelable(BaseKeyVauleInfo.class.getClassLoader());
        this.address = in.readString();
        this.cardType = in.readString();
        this.smsCode = in.readString();
        this.infant = in.readString();
        // The five lists are read in the order they were written, allergy first and pastHistory
        // last. Each is rebuilt as a new ArrayList through BaseKeyVauleInfo.CREATOR.
        this.allergy = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.personalHistory = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.geneticHistory = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.obstericalHistory = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.pastHistory = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
    }

    public static final Parcelable.Creator<CreatePatientReqInfo> CREATOR = new Parcelable.Creator<CreatePatientReqInfo>() {
        @Override
        public CreatePatientReqInfo createFromParcel(Parcel source) {
            return new CreatePatientReqInfo(source);
        }

        @Override
        public CreatePatientReqInfo[] newArray(int size) {
            return new CreatePatientReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
