// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here):
// the sample size that brings a bitmap's bounds near a wanted size.
package com.umeng.socialize.utils;

import android.graphics.BitmapFactory;

public class BitmapUtils {
    /** The largest power of two that keeps both sides at least as large as asked. */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int sample = 1;
        if (reqWidth <= 0 || reqHeight <= 0) return sample;
        while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
            sample *= 2;
        }
        return sample;
    }
}
