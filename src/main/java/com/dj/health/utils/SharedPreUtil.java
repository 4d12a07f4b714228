package com.dj.health.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The common library's SharedPreUtil (put, getInt), plus the readers the app calls. All read the
 * same default shared preferences that put writes.
 */
public class SharedPreUtil extends com.ha.cjy.common.util.SharedPreUtil {

    /**
     * "" when nothing is stored.
     */
    public static String getString(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    /**
     * false when nothing is stored.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }
}
