/*
 * Applies the app's primary and primary-dark colours to a SwipeRefreshLayout's refresh spinner.
 */
package com.dj.drawbill.utils;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dj.drawbill.R;

public class SwipeRefreshUtil {
    /**
     * 设置刷新样式
     * @param swipeRefreshLayout
     */
    public static void setRefreshColor(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorPrimaryDark);
    }
}
