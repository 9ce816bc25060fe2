/*
 * Hosts two pages in a ViewPager, FacilityMyFragment at index MY and FacilityExplainFragment at
 * index EXPLAIN, and keeps a RadioGroup in step with it both ways. Checking a button jumps the
 * pager to its page without animation. Swiping to a page checks its button.
 */
package com.raldevex.module.facility;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.common.CommonFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能测试
 */
public class FacilityFragment extends BaseFragment {

    private static final int MY = 0;
    private static final int EXPLAIN = 1;

    @BindView(R.id.rg_facility_btn)
    RadioGroup rgBtn;
    @BindView(R.id.vp_facility)
    ViewPager vpPage;

    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_facility;
    }

    @Override
    protected void initView(View view) {
        // Add order defines page indices: the first added is MY (0) and the second is EXPLAIN (1),
        // so the constants must follow this order.
        fragments.add(new FacilityMyFragment());
        fragments.add(new FacilityExplainFragment());
        // The child fragment manager is used because the pages are nested inside this fragment.
        vpPage.setAdapter(new CommonFragmentViewPagerAdapter(getChildFragmentManager(),fragments));
        rgBtn.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId){
                case R.id.rb_facility_explain:
                    vpPage.setCurrentItem(EXPLAIN,false);
                    break;
                case R.id.rb_facility_my:
                    vpPage.setCurrentItem(MY,false);
                    break;
                default:
                    break;
            }
        });

        vpPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                switch (position){
                    case FacilityFragment.MY:
                        // After a button change that button is already checked, so nothing more
                        // fires. After a swipe, the group's listener asks the pager for the page
                        // it is already on, so the two listeners do not loop.
                        rgBtn.check(R.id.rb_facility_my);
                        break;
                    case FacilityFragment.EXPLAIN:
                        rgBtn.check(R.id.rb_facility_explain);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    protected void initData(View view) {

    }

    @Override
    public void onError(int errorCode, String msg) {
        super.onError(errorCode, msg);

    }
}
