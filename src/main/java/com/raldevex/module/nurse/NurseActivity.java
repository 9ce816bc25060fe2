/*
 * Hosts two feeding pages, a record page and a statistics page, in a pager driven by a bottom
 * radio group. The radio group and the pager each update the other and the title bar, so a tap and
 * a swipe end in the same state. The exit icon closes the activity.
 */
package com.raldevex.module.nurse;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.common.CommonFragmentViewPagerAdapter;
import com.raldevex.view.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class NurseActivity extends BaseActivity {
    @BindView(R.id.vp_nurse)
    MyViewPager vpNurser;
    @BindView(R.id.rg_nurse_bottom_btn)
    RadioGroup rgBtn;
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvTitle;

    /**
     * Order fixes the indexes: 0 is the record page and 1 the statistics page, matching
     * setCurrentItem and onPageSelected below.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initView() {
        // The starting title matches page 0, which the pager shows first.
        tvTitle.setText("今日喂奶记录");
        fragments.add(new NurseRecordFragment());
        fragments.add(new NurseStatFragment());
        vpNurser.setAdapter(new CommonFragmentViewPagerAdapter(getSupportFragmentManager(), fragments));
        // Checking a button moves the pager, whose onPageSelected checks the same button again;
        // RadioGroup ignores a check of the already checked id, so the two listeners do not loop.
        rgBtn.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_nurse_bottom_btn_record:
                    tvTitle.setText("今日喂奶记录");
                    // Passing false switches pages without the scroll animation.
                    vpNurser.setCurrentItem(0, false);
                    break;
                case R.id.rb_nurse_bottom_btn_stat:
                    tvTitle.setText("统计");
                    vpNurser.setCurrentItem(1, false);
                    break;
                default:
                    break;
            }
        });
        vpNurser.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Fires both for swipes and for setCurrentItem, keeping the title and checked
                // button tied to the visible page.
                switch (position) {
                    case 0:
                        tvTitle.setText("今日喂奶记录");
                        rgBtn.check(R.id.rb_nurse_bottom_btn_record);
                        break;
                    case 1:
                        tvTitle.setText("统计");
                        rgBtn.check(R.id.rb_nurse_bottom_btn_stat);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_nurse;
    }


    @OnClick(R.id.iv_common_title_bar_exit)
    public void onViewClicked(View view) {
        // Only the exit icon is wired to this method, so each call finishes the activity.
        if (view.getId() == R.id.iv_common_title_bar_exit) {
            finish();
        }
    }
}
