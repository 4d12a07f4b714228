package com.dj.health.utils;

import android.content.Context;

/**
 * Screen helpers of the common library, plus dip2px under the name the app calls.
 */
public class ScreenUtil extends com.ha.cjy.common.util.ScreenUtil {

    public static int dip2px(Context context, float dp) {
        return dpToPx(context, dp);
    }
}
