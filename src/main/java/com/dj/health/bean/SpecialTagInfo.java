/*
 * Carries one special tag entry, with its code, name, keyword, grouping and scope and the doctor
 * and department it belongs to, and makes it Parcelable. writeToParcel and the Parcel constructor
 * both use an order that differs from the field declarations: id comes first and the doctor and
 * department pairs come after the scope fields. Only these two methods must agree with each other.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SpecialTagInfo implements Parcelable {
    public int doctorId; //	医生Id	int4
    public String doctorName;//医生姓名	String
    public int deptId;//科室Id	int4
    public String deptName;//科室名称	String
    public int id;//	int4
    public String code;//	特殊标识编码	String
    public String name;//	特殊标识名称	String
    public String keyword;//	关键字	String
    /**
     * type and scope are held as code strings; the listed codes are not checked anywhere in this
     * class.
     */
    public String type;//	分组编码（1000：分科 1001：就诊区间）	String
    public String typeName;//	分组名称	String
    public String scope;//数据配置范围（0通用 1专科 2医生）	String
    public String scopeName;//数据配置范围名称	String
    public int sortId;//	排序号	int4
    public String concurrencyStamp;//	标识数据版本号用于进行并发判断	String

    /**
     * Writes id first and the doctor and department fields after scopeName, not in declaration
     * order; a new field must be added at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.keyword);
        dest.writeString(this.type);
        dest.writeString(this.typeName);
        dest.writeString(this.scope);
        dest.writeString(this.scopeName);
        dest.writeInt(this.doctorId);
        dest.writeString(this.doctorName);
        dest.writeInt(this.deptId);
        dest.writeString(this.deptName);
        dest.writeInt(this.sortId);
        dest.writeString(this.concurrencyStamp);
    }

    public SpecialTagInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    protected SpecialTagInfo(Parcel in) {
        this.id = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.keyword = in.readString();
        this.type = in.readString();
        this.typeName = in.readString();
        this.scope = in.readString();
        this.scopeName = in.readString();
        this.doctorId = in.readInt();
        this.doctorName = in.readString();
        this.deptId = in.readInt();
        this.deptName = in.readString();
        this.sortId = in.readInt();
        this.concurrencyStamp = in.readString();
    }

    public static final Creator<SpecialTagInfo> CREATOR = new Creator<SpecialTagInfo>() {
        @Override
        public SpecialTagInfo createFromParcel(Parcel in) {
            return new SpecialTagInfo(in);
        }

        @Override
        public SpecialTagInfo[] newArray(int size) {
            return new SpecialTagInfo[size];
        }
    };
}
