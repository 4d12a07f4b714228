/*
 * Carries the filters for a news list query, on top of the fields of BasePageReqInfo, and moves
 * them through an Android Parcel. writeToParcel and the Parcel constructor keep one order: base
 * fields, then type, home, collect, startTime and endTime.
 */
package com.dj.health.bean.request;

import android.os.Parcel;

public class GetNewsListRequestInfo extends BasePageReqInfo{
    //    类型
    public String type;
    //    1 获取首页
    public String home;
    //    是否只返回收藏
    public String collect;
    //    获取在开始时间之后数据
    public String startTime;
    //    获取在结束时间内数据
    public String endTime;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base fields must be written first because the Parcel constructor calls super(in) before
        // it reads any field of this class. Reading them in another order would hand each value to
        // the wrong field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.type);
        dest.writeString(this.home);
        dest.writeString(this.collect);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    public GetNewsListRequestInfo() {
    }

    protected GetNewsListRequestInfo(Parcel in) {
        super(in);
        this.type = in.readString();
        this.home = in.readString();
        this.collect = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    public static final Creator<GetNewsListRequestInfo> CREATOR = new Creator<GetNewsListRequestInfo>() {
        @Override
        public GetNewsListRequestInfo createFromParcel(Parcel source) {
            return new GetNewsListRequestInfo(source);
        }

        @Override
        public GetNewsListRequestInfo[] newArray(int size) {
            return new GetNewsListRequestInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
