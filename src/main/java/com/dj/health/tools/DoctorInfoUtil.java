/*
 * Maps a doctor profile's check-status code to a display label and to whether the profile may be
 * edited.
 */
package com.dj.health.tools;

import android.content.Context;

import com.dj.health.R;

public class DoctorInfoUtil {

    /**
     * Only "0" and "6" map to string resources. Any other code, null included, gives "" because
     * equals is called on the literal.
     */
    public static String getStatusText(Context mContext, String checkStatus) {
        if ("0".equals(checkStatus)) {
            return mContext.getString(R.string.txt_checking_status);
        } else if ("6".equals(checkStatus)) {
            return mContext.getString(R.string.txt_checkfailed_status);
        } else if ("0".equals(checkStatus)) {
            return "";
        } else {
            return "";
        }
    }

    /**
     * Editing is blocked only for "0". Every other code, null included, returns true.
     */
    public static boolean canEdit(Context mContext, String checkStatus) {
        if ("0".equals(checkStatus)) {
            return false;
        } else if ("6".equals(checkStatus)) {
            return true;
        } else if ("0".equals(checkStatus)) {
            return true;
        } else {
            return true;
        }
    }
}
