/*
 * Popup window whose two drop-down show methods first resize it on Android 7.0 and later, so it
 * spans from the anchor's bottom to the screen's bottom.
 */
package com.ha.cjy.common.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * Android 7.0 起，高度为全屏的 PopupWindow 用 showAsDropDown 时会盖住锚点；这里把高度改成锚点下方剩下的部分。
 */
public class NougatPopupWindow extends PopupWindow {

    public NougatPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void showAsDropDown(View anchor) {
        fitHeight(anchor);
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        fitHeight(anchor);
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void fitHeight(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Screen height minus the bottom of the anchor's visible rectangle; with a 1920 px
            // screen and the bottom at 300, the height becomes 1620. A zero or negative result
            // keeps the previous height.
            int height = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            if (height > 0) {
                setHeight(height);
            }
        }
    }
}
