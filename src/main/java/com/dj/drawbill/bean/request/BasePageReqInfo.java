/*
 * Adds paging inputs to the token-carrying base request. A fresh instance asks for page 1 with
 * limit 10, and these fields are parceled after the parent's token so subclasses can append their
 * own fields after them.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;

public class BasePageReqInfo extends BaseRequestInfo {
	  public int page=1;
	  public int limit=10;
	  public String keyword;
	  public int Offset;  


	public BasePageReqInfo() {
	}
	

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(this.page);
		dest.writeInt(this.limit);
		dest.writeString(this.keyword);
		dest.writeInt(this.Offset);
	}
	

	protected BasePageReqInfo(Parcel in) {
	    super(in);
		this.page = in.readInt();
		this.limit = in.readInt();
		this.keyword = in.readString();
		this.Offset = in.readInt();
	}
	
	
	public int describeContents() {
		return 0;
	}
}
