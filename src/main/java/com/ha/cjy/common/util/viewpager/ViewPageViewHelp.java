package com.ha.cjy.common.util.viewpager;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Shows a list of views as pages of a ViewPager and reports page changes.
 */
public class ViewPageViewHelp {

    public interface IViewpageViewHelpCallBack {
        /**
         * The tab of page pos is entered (isEnter true) or left.
         */
        void setSelected(View view, int pos, boolean isEnter);

        /**
         * Page pos is now shown.
         */
        void onSelectedPage(View view, int pos);
    }

    private int current = -1;

    /**
     * tabViews, when not null, hold one tab view per page; setSelected is told about them, else
     * about the page views. The pager opens at position.
     */
    public void init(ViewPager viewPager, final List<View> views, final List<View> tabViews, int position,
                     final IViewpageViewHelpCallBack callBack) {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return views.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = views.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                select(views, tabViews, pos, callBack);
            }
        });
        viewPager.setCurrentItem(position);
        select(views, tabViews, viewPager.getCurrentItem(), callBack);
    }

    private void select(List<View> views, List<View> tabViews, int pos, IViewpageViewHelpCallBack callBack) {
        if (callBack == null || pos == current || pos < 0 || pos >= views.size()) {
            return;
        }
        List<View> tabs = tabViews != null ? tabViews : views;
        if (current >= 0 && current < tabs.size()) {
            callBack.setSelected(tabs.get(current), current, false);
        }
        current = pos;
        if (pos < tabs.size()) {
            callBack.setSelected(tabs.get(pos), pos, true);
        }
        callBack.onSelectedPage(views.get(pos), pos);
    }
}
