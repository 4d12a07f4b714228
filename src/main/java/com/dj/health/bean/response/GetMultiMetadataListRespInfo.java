/*
 * Groups a metadata type, identified by typeId and typeName, with its list of BaseKeyVauleInfo
 * entries. The group is parceled as two strings followed by a typed list.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.BaseKeyVauleInfo;

import java.util.List;

public class GetMultiMetadataListRespInfo implements Parcelable{
    public String typeId;
    public String typeName;

    public List<BaseKeyVauleInfo> metadatas;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.typeId);
        dest.writeString(this.typeName);
        dest.writeTypedList(this.metadatas);
    }

    public GetMultiMetadataListRespInfo() {
    }

    /**
     * Reads in the write order: typeId, typeName, metadatas. The list is rebuilt through
     * BaseKeyVauleInfo.CREATOR and is null when a null list was written.
     */
    protected GetMultiMetadataListRespInfo(Parcel in) {
        this.typeId = in.readString();
        this.typeName = in.readString();
        this.metadatas = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetMultiMetadataListRespInfo> CREATOR = new Parcelable.Creator<GetMultiMetadataListRespInfo>() {
        @Override
        public GetMultiMetadataListRespInfo createFromParcel(Parcel source) {
            return new GetMultiMetadataListRespInfo(source);
        }

        @Override
        public GetMultiMetadataListRespInfo[] newArray(int size) {
            return new GetMultiMetadataListRespInfo[size];
        }
    };
}
