/*
 * Only passes its arguments on to the shared adapter, so paging, the visibility-hint behaviour and
 * the null-list case are inherited unchanged.
 */
package com.raldevex.module.analyze.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raldevex.common.CommonFragmentViewPagerAdapter;

import java.util.List;

/**
 * 历史页面的 ViewPager 适配器，与 CommonFragmentViewPagerAdapter 相同
 */
public class PageAdapter extends CommonFragmentViewPagerAdapter {

    public PageAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
