/*
 * Pairs a fixed list of fragments with tab titles for a ViewPager, so position i shows
 * fragments[i] under titles[i]. The page count comes from fragments only. If titles is shorter
 * than fragments, asking for a missing title throws an index exception.
 */
package com.raldevex.module.nurse.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @utils TabLayout + ViewPager 适配器：页面标题取自 titles
 */
public class TabAndViewPageAdapter extends FragmentPagerAdapter {

    private List<String> titles;
    private ArrayList<Fragment> fragments;

    public TabAndViewPageAdapter(FragmentManager fm, List<String> titles, ArrayList<Fragment> fragments) {
        // Only the visible fragment moves to RESUMED; the others stop at STARTED, so work done in
        // onResume runs only for the current tab.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the stored instance instead of creating one, so the list passed to the
        // constructor owns the fragments.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
