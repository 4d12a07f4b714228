/*
 * Adds a keyword and paging values on top of BaseRequestInfo's token. It parcels the token first
 * through super, then its own fields in the order page, limit, keyword, Offset.
 */
package com.dj.health.bean.request;

import android.os.Parcel;

public class BasePageReqInfo extends BaseRequestInfo {
    public String keyword;
    /**
     * page and limit start at 1 and 10, and Offset starts at 0. The Parcel constructor overwrites
     * all three with the parcelled values.
     */
    public int page=1; /**分页的页码 默认为1*/
    public int limit=10;
    public int Offset;/**起始位置*/

    protected BasePageReqInfo(Parcel in) {
        // super(in) must come first because the token was written first. Reading this class's
        // fields before it would consume the token bytes as page.
        super(in);
        this.page = in.readInt();
        this.limit = in.readInt();
        this.keyword=in.readString();
        this.Offset = in.readInt();
    }

    public BasePageReqInfo(){
        super();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.page);
        dest.writeInt(this.limit);
        dest.writeString(this.keyword);
        dest.writeInt(this.Offset);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
