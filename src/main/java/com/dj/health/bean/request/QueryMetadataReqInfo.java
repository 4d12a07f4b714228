/*
 * Holds a metadata query by one parent id, typeId, or by several parent ids packed into the single
 * string typeIds. It parcels both strings in that order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryMetadataReqInfo implements Parcelable {
    //    父级id
    public String typeId ;
    //    父级ids(多个父级) 现阶段只能支持一级和全部列表
    public String typeIds ;

    public QueryMetadataReqInfo(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both values are written even when only one is set, and an unset one travels as null.
        dest.writeString(this.typeId);
        dest.writeString(this.typeIds);
    }

    protected QueryMetadataReqInfo(Parcel in) {
        this.typeId = in.readString();
        this.typeIds = in.readString();
    }

    public static final Parcelable.Creator<QueryMetadataReqInfo> CREATOR = new Parcelable.Creator<QueryMetadataReqInfo>() {
        @Override
        public QueryMetadataReqInfo createFromParcel(Parcel source) {
            return new QueryMetadataReqInfo(source);
        }

        @Override
        public QueryMetadataReqInfo[] newArray(int size) {
            return new QueryMetadataReqInfo[size];
        }
    };
}
