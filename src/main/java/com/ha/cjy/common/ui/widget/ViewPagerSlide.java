/*
 * ViewPager that can ignore swipes and fixes the animation choice for the one-argument
 * setCurrentItem.
 */
package com.ha.cjy.common.ui.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可关闭手势滑动的 ViewPager；setSmoothScroll 决定 setCurrentItem(int) 是否带滑动动画。
 */
public class ViewPagerSlide extends ViewPager {

    private boolean slide = true;
    private boolean smoothScroll = true;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public void setSmoothScroll(boolean smoothScroll) {
        this.smoothScroll = smoothScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        // Only this overload uses the flag; setCurrentItem(int, boolean) still takes its own
        // argument.
        super.setCurrentItem(item, smoothScroll);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With slide off, both touch methods return false, so the pager neither intercepts nor
        // handles touches, and they go to its pages or its parent.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }
}
