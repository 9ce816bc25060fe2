/*
 * Serves a fixed list of fragments to a ViewPager, with position n giving the n-th entry. A null
 * list reports zero pages, while getItem expects a non-null list and an in-range position.
 */
package com.raldevex.common;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * ViewPager 的 Fragment 适配器：按顺序显示给定的页面
 */
public class CommonFragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public CommonFragmentViewPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // the pages learn that they are shown through setUserVisibleHint (AddRecordWeightFragment)
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
}
