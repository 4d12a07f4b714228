/*
 * Reads screen size in pixels and converts dp to pixels, all from the given context's display
 * metrics.
 */
package com.ha.cjy.common.util;

import android.content.Context;

/**
 * Screen size and unit conversion.
 */
public class ScreenUtil {

    /**
     * In pixels.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest; 3 dp at density 1.5
        // gives (int) 5.0 = 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
