/*
 * Base for request objects that carry an access token. It takes the token from LoginManager
 * whenever an instance is created and parcels it as the first value, ahead of any subclass fields.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.tools.login.LoginManager;

public class BaseRequestInfo implements Parcelable {

    /**
     * The initializer runs for every constructor, including the Parcel one, which then replaces it
     * with the parcelled value.
     */
    public String AccessToken = LoginManager.getInstance().getAccessToken();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.AccessToken);
    }

    public BaseRequestInfo() {
    }

    protected BaseRequestInfo(Parcel in) {
        this.AccessToken = in.readString();
    }
}
