/*
 * Carries a test report's header data and its list of result rows, each row an ItemsBean, and
 * moves both through an Android Parcel. writeToParcel and the protected Parcel constructor handle
 * the same fields in the same order. The nested items are flattened with ItemsBean's own
 * writeToParcel and rebuilt through ItemsBean.CREATOR. Two getters turn nullable text into display
 * strings and give an empty string instead of null.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetTestReportDetailRespInfo implements Parcelable {

    public String patientId;
    public String name;
    public String title;
    public String reportCode;
    public String reportName;
    public String reportUrl;
    public String applyDoctor;
    public String applyDept;
    public String applyTime;
    public boolean isShowOriginal;
    public String originalFileUrl;
    public String originalFileType;
    public String specimenSource;
    public List<ItemsBean> items;


    public GetTestReportDetailRespInfo() {
    }

    /**
     * Returns applyDept unchanged, or an empty string when it is null, so the result can go
     * straight to a text setter.
     */
    public String getReporDeptName(){
        if(applyDept == null){
            return "";
        }
        return applyDept;
    }

    /**
     * A null source gives an empty string. Otherwise the fixed Chinese label is put in front, so a
     * source of "serum" returns the label followed by "serum", and an empty source returns the
     * label alone.
     */
    public String getSampleName(){
        if(specimenSource == null){
            return "";
        }
        return "标本来源：" +  specimenSource;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patientId);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.reportCode);
        dest.writeString(this.reportName);
        dest.writeString(this.reportUrl);
        dest.writeString(this.applyDoctor);
        dest.writeString(this.applyDept);
        dest.writeString(this.applyTime);
        dest.writeByte(this.isShowOriginal ? (byte) 1 : (byte) 0);
        dest.writeString(this.originalFileUrl);
        dest.writeString(this.originalFileType);
        dest.writeString(this.specimenSource);
        dest.writeTypedList(this.items);
    }

    protected GetTestReportDetailRespInfo(Parcel in) {
        this.patientId = in.readString();
        this.name = in.readString();
        this.title = in.readString();
        this.reportCode = in.readString();
        this.reportName = in.readString();
        this.reportUrl = in.readString();
        this.applyDoctor = in.readString();
        this.applyDept = in.readString();
        this.applyTime = in.readString();
        this.isShowOriginal = in.readByte() != 0;
        this.originalFileUrl = in.readString();
        this.originalFileType = in.readString();
        this.specimenSource = in.readString();
        this.items = in.createTypedArrayList(ItemsBean.CREATOR);
    }

    public static final Parcelable.Creator<GetTestReportDetailRespInfo> CREATOR = new Parcelable.Creator<GetTestReportDetailRespInfo>() {
        @Override
        public GetTestReportDetailRespInfo createFromParcel(Parcel source) {
            return new GetTestReportDetailRespInfo(source);
        }

        @Override
        public GetTestReportDetailRespInfo[] newArray(int size) {
            return new GetTestReportDetailRespInfo[size];
        }
    };

    /**
     * One result row of the report, made of six strings parcelled in declaration order. Its
     * CREATOR is what the outer class uses to rebuild the items list.
     */
    public static class ItemsBean implements Parcelable {

        public String itemName;
        public String result;
        public String nrValue;
        public String unit;
        public String checkSign;
        public String checkSignName;

        public ItemsBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.itemName);
            dest.writeString(this.result);
            dest.writeString(this.nrValue);
            dest.writeString(this.unit);
            dest.writeString(this.checkSign);
            dest.writeString(this.checkSignName);
        }

        /**
         * Reads the six strings in exactly the order writeToParcel wrote them. Reordering either
         * side would shift every value into the wrong field.
         */
        protected ItemsBean(Parcel in) {
            this.itemName = in.readString();
            this.result = in.readString();
            this.nrValue = in.readString();
            this.unit = in.readString();
            this.checkSign = in.readString();
            this.checkSignName = in.readString();
        }

        public static final Parcelable.Creator<ItemsBean> CREATOR = new Parcelable.Creator<ItemsBean>() {
            @Override
            public ItemsBean createFromParcel(Parcel source) {
                return new ItemsBean(source);
            }

            @Override
            public ItemsBean[] newArray(int size) {
                return new ItemsBean[size];
            }
        };
    }
}
