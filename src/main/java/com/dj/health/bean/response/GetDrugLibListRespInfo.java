/*
 * Holds one page of drug-library results: paging counts and a list of DrugLibInfo. Unlike the
 * typed-list responses, its list goes through writeList and readList, which tag each element with
 * its type, so the reader finds the element class through DrugLibInfo's class loader. The three
 * ints go first on both sides.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.DrugLibInfo;

import java.util.ArrayList;
import java.util.List;

public class GetDrugLibListRespInfo implements Parcelable{


    /**
     * totalRecords : 0
     * totalPages : 0
     * currentPage : 0
     * items : [{"id":"string","extendIds":"string","code":"string","name":"string","isActived":true,"catalog":"string","orgId":0,"tags":[{"key":"string","value":"string"}],"usages":[{"code":"0","pharmUsage":"string"}],"apzgyp":true,"ypgg":0,"ypjxmc":"string","ypdwmc":"string","zixzd":0,"zuixzd":0,"lszj":0,"ypshulmc":"string","ypchandimc":"string","ybdaima":"string","rkry":"string","ypbanhaopzwh":"string","zbzwgsyxyfl":"string","zbzwgstmyy":"string","cxypdj":"string","kfzgsybz":"string","zhongbao":"string","shengbao":"string","sybz":true,"bzbb":"string","hwbz":"string"}]
     */


    public int totalRecords;
    public int totalPages;
    public int currentPage;
    public List<DrugLibInfo> items;


    public GetDrugLibListRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalRecords);
        dest.writeInt(this.totalPages);
        dest.writeInt(this.currentPage);
        // writeList sends a count and then each element through writeValue, which records a type
        // marker per element. This uses more bytes than a typed list, but no CREATOR has to be
        // named on the read side.
        dest.writeList(this.items);
    }

    protected GetDrugLibListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        // The field is set to a fresh ArrayList before readList fills it in place, so after
        // unparcelling items refers to a list object and is never null.
        this.items = new ArrayList<DrugLibInfo>();
        in.readList(this.items, DrugLibInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetDrugLibListRespInfo> CREATOR = new Parcelable.Creator<GetDrugLibListRespInfo>() {
        @Override
        public GetDrugLibListRespInfo createFromParcel(Parcel source) {
            return new GetDrugLibListRespInfo(source);
        }

        @Override
        public GetDrugLibListRespInfo[] newArray(int size) {
            return new GetDrugLibListRespInfo[size];
        }
    };
}
