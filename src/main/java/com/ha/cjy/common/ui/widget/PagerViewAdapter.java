/*
 * Pager adapter whose page objects are the given views themselves, added to and removed from the
 * container as the pager asks.
 */
package com.ha.cjy.common.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** 以一组现成的 View 为页面的 PagerAdapter */
public class PagerViewAdapter<T extends View> extends PagerAdapter {

    private List<T> views;

    public PagerViewAdapter(List<T> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list means there are no pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view must not still have a parent here, since addView would reject it; destroyItem
        // removes it first.
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
