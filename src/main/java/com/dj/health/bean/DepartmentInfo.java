/*
 * Describes a department as a tree node: its own counts and icon, child departments of the same
 * type, its doctors and disease entries, and a next-page marker. writeToParcel and the Parcel
 * constructor walk the fields in one shared order, and the nested lists go through their own
 * CREATOR objects, so a whole subtree travels in one Parcel. Equality and hashing rest on id
 * alone.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DepartmentInfo implements Parcelable {
    public int id;//科室id 
    public String name;//科室名称
    public int sortNo;//排序号
    public int totalDoctors;//总医生数
    public int onlineDoctors;//在线医生数
    public String iconUrl;//科室icon连接
    public List<DepartmentInfo> childs;//儿子科室
    public List<DoctorInfo> doctors;//医生列表
    public String nextPage;//下一页
    public List<BaseKeyVauleInfo> diseases;//疾病列表 key-name
    
    public DepartmentInfo() {
    }

    @Override
    public boolean equals(Object o) {
        // A null or non-DepartmentInfo argument falls back to Object identity and gives false;
        // otherwise two departments with id 12 are equal even if their names or lists differ.
        if(null==o|| !(o instanceof DepartmentInfo)){
            return super.equals(o);
        }
        DepartmentInfo departmentInfo = (DepartmentInfo) o;
        return departmentInfo.id == id;
    }

    @Override
    public int hashCode() {
        // Returns id so it agrees with equals in hash-based sets and maps.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.sortNo);
        dest.writeInt(this.totalDoctors);
        dest.writeInt(this.onlineDoctors);
        dest.writeString(this.iconUrl);
        dest.writeTypedList(this.childs);
        dest.writeTypedList(this.doctors);
        dest.writeTypedList(this.diseases);
        dest.writeString(this.nextPage);
    }

    protected DepartmentInfo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.sortNo = in.readInt();
        this.totalDoctors = in.readInt();
        this.onlineDoctors = in.readInt();
        this.iconUrl = in.readString();
        // Children are rebuilt with this class's own CREATOR, recursing once per level of nesting;
        // a list written as null comes back null.
        this.childs = in.createTypedArrayList(CREATOR);
        this.doctors = in.createTypedArrayList(DoctorInfo.CREATOR);
        this.diseases = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.nextPage = in.readString();
    }

    public static final Creator<DepartmentInfo> CREATOR = new Creator<DepartmentInfo>() {
        @Override
        public DepartmentInfo createFromParcel(Parcel source) {
            return new DepartmentInfo(source);
        }

        @Override
        public DepartmentInfo[] newArray(int size) {
            return new DepartmentInfo[size];
        }
    };
}
