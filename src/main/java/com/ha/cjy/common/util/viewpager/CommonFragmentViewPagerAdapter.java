/*
 * Shows the fragments of the given list as pages, in list order. The list is kept by reference
 * rather than copied, so later changes to it show through this adapter.
 */
package com.ha.cjy.common.util.viewpager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pager adapter over a fixed list of fragments, one page each.
 */
public class CommonFragmentViewPagerAdapter extends FragmentPagerAdapter {

    protected List<? extends Fragment> fragments;

    public CommonFragmentViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment yet for the position, so
        // each list entry is handed over once per fragment manager.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives a pager with no pages instead of throwing.
        return fragments == null ? 0 : fragments.size();
    }
}
