/*
 * Thin subclass that hands the fragment manager and page fragments to
 * CommonFragmentViewPagerAdapter and adds no behavior of its own.
 */
package com.ha.cjy.common.ui.widget;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.ha.cjy.common.util.viewpager.CommonFragmentViewPagerAdapter;

import java.util.List;

/** 以一组 Fragment 为页面的适配器，一页一个 */
public class FragmentPagerAdapter extends CommonFragmentViewPagerAdapter {

    public FragmentPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm, fragments);
    }
}
