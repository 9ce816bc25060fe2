/*
 * Supplies tab titles for a fragment pager, taking the name of the baby entry at the same index as
 * each page.
 */
package com.raldevex.module.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.raldevex.common.CommonFragmentViewPagerAdapter;
import com.raldevex.module.home.entity.RecordMsg;

import java.util.List;

/**
 * 报告分页fragment adapter
 */
public class RecordPageAdapter extends CommonFragmentViewPagerAdapter {

    private List<RecordMsg.DoctorAdviceByBabyListBean> titles;

    public RecordPageAdapter(FragmentManager fm, List<Fragment> fragments,
                             List<RecordMsg.DoctorAdviceByBabyListBean> titles) {
        super(fm, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs at least as many entries as there are pages, in the same order as the
        // fragments, or get throws IndexOutOfBoundsException.
        return titles.get(position).getName();
    }
}
