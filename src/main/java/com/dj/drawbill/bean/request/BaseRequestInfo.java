/*
 * Root request that stamps each new instance with the access token held in Configs at construction
 * time and parcels only that token, so every subclass's parcel starts with it.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.drawbill.constants.Configs;

public class BaseRequestInfo implements Parcelable {

	public String AccessToken = Configs.accessToken;

	public BaseRequestInfo() {
	}
	

	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.AccessToken);
	}
	

	protected BaseRequestInfo(Parcel in) {
		this.AccessToken = in.readString();
	}

	
	public int describeContents() {
		return 0;
	}
}
