/*
 * Adds a list of drug templates to the inherited paging counters so both can travel through an
 * Android Parcel.
 */
package com.dj.drawbill.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.drawbill.bean.DrugTemplateInfo;

import java.util.List;

/**
 * 获取模板列表返回资料类
 */
public class GetDrugTemplateListRespInfo extends BasePageResponseInfo {

    public List<DrugTemplateInfo> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The superclass writes the three paging ints first, and the Parcel constructor below
        // calls super(in) before reading items. This keeps both sides aligned, so reordering
        // either one shifts every later read.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.items);
    }

    public GetDrugTemplateListRespInfo() {
    }

    protected GetDrugTemplateListRespInfo(Parcel in) {
        super(in);
        // Items are rebuilt with the DrugTemplateInfo CREATOR, and a null list stays null.
        this.items = in.createTypedArrayList(DrugTemplateInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetDrugTemplateListRespInfo> CREATOR = new Parcelable.Creator<GetDrugTemplateListRespInfo>() {
        @Override
        public GetDrugTemplateListRespInfo createFromParcel(Parcel source) {
            return new GetDrugTemplateListRespInfo(source);
        }

        @Override
        public GetDrugTemplateListRespInfo[] newArray(int size) {
            return new GetDrugTemplateListRespInfo[size];
        }
    };
}
