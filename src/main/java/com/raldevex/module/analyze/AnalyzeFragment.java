/*
 * Hosts a two-page ViewPager holding FirstFragment and HistoryFragment, switched by a title
 * RadioGroup, and a toggle button for the chart mode. initView reads the stored chart status from
 * SharedPreferences to set the toggle's selected state and icon. It then fills the pager and links
 * the RadioGroup and pager both ways, so each follows the other. Clicking the toggle flips and
 * stores the status, swaps the icon and posts a ChangeData event on EventBus. The add button opens
 * AddRecordActivity only when the current user's baby count is not zero.
 */
package com.raldevex.module.analyze;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.common.CommonFragmentViewPagerAdapter;
import com.raldevex.module.analyze.entity.ChangeData;
import com.blankj.utilcode.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AnalyzeFragment extends BaseFragment {

    @BindView(R.id.ib_analyze_change)
    ImageButton ibAnalyzeChange;
    @BindView(R.id.rg_analyze_title_btn)
    RadioGroup rgTitleBtn;
    @BindView(R.id.vp_analyze)
    ViewPager vpAnalyze;

    /**
     * Page indices into fragments; they must match the order in which initView adds the pages,
     * with FirstFragment at 0 and HistoryFragment at 1.
     */
    private static final int ANALYZE = 0;
    private static final int HISTORY = 1;
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * 0=白人曲线,1=中国曲线
     */
    private int chartStatus;
    private SharedPreferences sp;

    @Override
    protected void initView(View inflate) {
        // Needs the fragment to be attached to an activity. When the status key has never been
        // written, the status defaults to 0.
        sp = getActivity().getSharedPreferences(getString(R.string.sp_name), Context.MODE_PRIVATE);
        if (sp != null) {
            chartStatus = sp.getInt(getString(R.string.sp_chart_status), 0);
        }

        // The toggle's selected state set here is what onViewClicked later reads to decide which
        // way to flip, so it must agree with the stored status.
        if (chartStatus == 0) {
            ibAnalyzeChange.setSelected(false);
            ibAnalyzeChange.setImageResource(R.mipmap.analyze_who);
        } else {
            ibAnalyzeChange.setSelected(true);
            ibAnalyzeChange.setImageResource(R.mipmap.analyze_china);
        }

        fragments.add(new FirstFragment());
        fragments.add(new HistoryFragment());

        // Both fragments are created up front and handed to the adapter as one list.
        vpAnalyze.setAdapter(new CommonFragmentViewPagerAdapter(getFragmentManager(), fragments));
        // Pages change without animation; an id that matches neither button is ignored.
        rgTitleBtn.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_analyze_first:
                    vpAnalyze.setCurrentItem(ANALYZE, false);
                    break;
                case R.id.rb_analyze_history:
                    vpAnalyze.setCurrentItem(HISTORY, false);
                    break;
            }
        });
        vpAnalyze.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here re-enters the RadioGroup listener, which only asks for
                // the page that is already showing.
                switch (position) {
                    case ANALYZE:
                        rgTitleBtn.check(R.id.rb_analyze_first);
                        break;
                    case HISTORY:
                        rgTitleBtn.check(R.id.rb_analyze_history);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData(View inflate) {
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_analyze;
    }

    @Override
    public void onError(int i, String msg) {
        super.onError(i, msg);
    }

    @OnClick({R.id.btn_analyze_add,R.id.ib_analyze_change})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_analyze_change:
                // The direction comes from the button's selected state, not from chartStatus. If
                // sp is null, the status is neither changed nor saved, but the icon still flips
                // and the event is still posted.
                if (!ibAnalyzeChange.isSelected()) {
                    if (sp != null) {
                        chartStatus = 1;
                        // apply() writes the preference asynchronously, so a read made right after
                        // may still see the old value.
                        sp.edit().putInt(getString(R.string.sp_chart_status), chartStatus).apply();
                    }
                    ibAnalyzeChange.setSelected(true);
                    ibAnalyzeChange.setImageResource(R.mipmap.analyze_china);
                    // Turning the toggle on posts ChangeData(528) and turning it off posts
                    // ChangeData(529), so listeners can tell the two directions apart.
                    EventBus.getDefault().post(new ChangeData(528));
                } else {
                    if (sp != null) {
                        chartStatus = 0;
                        sp.edit().putInt(getString(R.string.sp_chart_status), chartStatus).apply();
                    }
                    ibAnalyzeChange.setSelected(false);
                    ibAnalyzeChange.setImageResource(R.mipmap.analyze_who);
                    EventBus.getDefault().post(new ChangeData(529));
                }
                break;
            case R.id.btn_analyze_add:
                // Assumes a current user exists. With a baby count of 0, the user gets a toast and
                // no screen opens.
                if (MyApplication.getCurrentUser().getBabyNum() == 0) {
                    ToastUtils.showShort("请添加宝宝");
                    return;
                }
                jumpToActivity(AddRecordActivity.class);
                break;
        }
    }

}
