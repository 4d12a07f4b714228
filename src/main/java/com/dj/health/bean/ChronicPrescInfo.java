/*
 * Describes one chronic-disease prescription: clinic date, department, doctor, status, amounts,
 * prescription number, remark and the ChronicDrugInfo lines it contains. The scalar fields are
 * strings. The drugs list is parceled last as a typed list and rebuilt through
 * ChronicDrugInfo.CREATOR, so the nested drugs travel with the prescription in one Parcel.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ChronicPrescInfo implements Parcelable {
    public String id;
    public String title;
    public String clinic_date;
    public String dept_name;
    public String doctor_name;
    public String status;
    public String status_name;
    /**
     * amount and pay_amount are separate strings; neither is computed from the drugs here.
     */
    public String amount;
    public String pay_amount;
    public String presc_no;
    public String remark;

    public List<ChronicDrugInfo> drugs;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.title);
        dest.writeString(this.clinic_date);
        dest.writeString(this.dept_name);
        dest.writeString(this.doctor_name);
        dest.writeString(this.status);
        dest.writeString(this.status_name);
        dest.writeString(this.amount);
        dest.writeString(this.pay_amount);
        dest.writeString(this.presc_no);
        dest.writeString(this.remark);
        // The list is written last and read last; a null list comes back null rather than empty.
        dest.writeTypedList(this.drugs);
    }

    public ChronicPrescInfo() {
    }

    protected ChronicPrescInfo(Parcel in) {
        this.id = in.readString();
        this.title = in.readString();
        this.clinic_date = in.readString();
        this.dept_name = in.readString();
        this.doctor_name = in.readString();
        this.status = in.readString();
        this.status_name = in.readString();
        this.amount = in.readString();
        this.pay_amount = in.readString();
        this.presc_no = in.readString();
        this.remark = in.readString();
        this.drugs = in.createTypedArrayList(ChronicDrugInfo.CREATOR);
    }

    public static final Parcelable.Creator<ChronicPrescInfo> CREATOR = new Parcelable.Creator<ChronicPrescInfo>() {
        @Override
        public ChronicPrescInfo createFromParcel(Parcel source) {
            return new ChronicPrescInfo(source);
        }

        @Override
        public ChronicPrescInfo[] newArray(int size) {
            return new ChronicPrescInfo[size];
        }
    };
}
