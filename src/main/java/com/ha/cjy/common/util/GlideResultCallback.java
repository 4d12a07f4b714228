package com.ha.cjy.common.util;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * Told how a GlideUtil load with a callback ended: a bitmap load gives a Bitmap, a drawable load
 * a Drawable.
 */
public interface GlideResultCallback {

    void onLoadSuccess(Bitmap resource);

    void onLoadSuccess(Drawable resource);

    void onLoadFail();
}
