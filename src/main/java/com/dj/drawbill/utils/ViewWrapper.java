package com.dj.drawbill.utils;

import android.view.View;

/**
 * Gives a view a "height" property for ObjectAnimator: each step sets the layout height.
 */
public class ViewWrapper {
    private View target;

    public ViewWrapper(View target) {
        this.target = target;
    }

    public void setHeight(int height) {
        target.getLayoutParams().height = height;
        target.requestLayout();
    }
}
