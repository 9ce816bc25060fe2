/*
 * Shows four HistoryChildFragment pages in a ViewPager, each given its own page-type value, with a
 * RadioGroup that follows the pager and that the pager follows in turn. The BMI button is made
 * visible here along with the fourth page. initView builds the pages and listeners, and initData
 * registers for events. On the change-baby event, onEvent raises the refresh flag and asks every
 * page to redraw its base line chart. The flag is read and cleared through isRefresh and
 * setRefresh.
 */
package com.raldevex.module.analyze;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.module.analyze.adapter.PageAdapter;
import com.raldevex.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment：统计信息内页界面
 */
public class HistoryFragment extends BaseFragment {

    /**
     * VP：体重
     */
    private static final int WEIGHT = 0;
    /**
     * VP：身长
     */
    private static final int HEIGHT = 1;
    /**
     * VP：头围
     */
    private static final int HEAD_CIRCLE = 2;
    /**
     * VP：BMI
     */
    private static final int BMI = 3;
    /**
     * ViewPager控件
     */
    @BindView(R.id.vp_analyze_history_page)
    ViewPager vpPage;
    /**
     * 按钮：选择显示页面
     */
    @BindView(R.id.rg_analyze_history_btn)
    RadioGroup rgBtn;
    /**
     * 按钮：BMI
     */
    @BindView(R.id.rb_analyze_history_bmi)
    RadioButton rbBMI;
    /**
     * ViewPager页面集合
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 滑动Fragment适配器
     */
    private PageAdapter adapter;

    private SharedPreferences sp;

    private boolean isRefresh;

    /**
     * 初始化构建页面：4个页面
     *
     * @param view 视图
     */
    @Override
    protected void initView(View view) {
        // 滑动页面，类型：1297体重，1296身长，1298头围，1299 BMI
        fragments.add(BaseUtils.fragmentAddBundle(new HistoryChildFragment(),
                "com.raldevex.ANALYZE_PAGE_TYPE", 1297));
        fragments.add(BaseUtils.fragmentAddBundle(new HistoryChildFragment(),
                "com.raldevex.ANALYZE_PAGE_TYPE", 1296));
        fragments.add(BaseUtils.fragmentAddBundle(new HistoryChildFragment(),
                "com.raldevex.ANALYZE_PAGE_TYPE", 1298));
        fragments.add(BaseUtils.fragmentAddBundle(new HistoryChildFragment(),
                "com.raldevex.ANALYZE_PAGE_TYPE", 1299));
        // Made visible together with the fourth page, so every page has a button.
        rbBMI.setVisibility(View.VISIBLE);

        // The index order of the list is what WEIGHT, HEIGHT, HEAD_CIRCLE and BMI point to, so the
        // adds above and those constants must change together.
        adapter = new PageAdapter(getFragmentManager(), fragments);
        vpPage.setAdapter(adapter);
        // 保留所有页面，切换时不重建
        vpPage.setOffscreenPageLimit(fragments.size());
        // 滑动页面监听：点击按钮同步滑动以及相反的操作
        vpPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Checking a button here fires the group listener, which asks for the page already
                // shown. RadioGroup ignores re-checking the checked id, so the round trip stops.
                switch (position) {
                    case WEIGHT:
                        rgBtn.check(R.id.rb_analyze_history_weight);
                        break;
                    case HEIGHT:
                        rgBtn.check(R.id.rb_analyze_history_height);
                        break;
                    case HEAD_CIRCLE:
                        rgBtn.check(R.id.rb_analyze_history_head_circle);
                        break;
                    case BMI:
                        rgBtn.check(R.id.rb_analyze_history_bmi);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });


        // 按钮选择监听：跳到对应的滑动页面
        rgBtn.setOnCheckedChangeListener((group, checkedId) -> {
            // Jumps to the page without animation. An unmatched id, such as -1 after the group is
            // cleared, leaves the current page.
            switch (checkedId) {
                case R.id.rb_analyze_history_weight:
                    vpPage.setCurrentItem(WEIGHT, false);
                    break;
                case R.id.rb_analyze_history_height:
                    vpPage.setCurrentItem(HEIGHT, false);
                    break;
                case R.id.rb_analyze_history_head_circle:
                    vpPage.setCurrentItem(HEAD_CIRCLE, false);
                    break;
                case R.id.rb_analyze_history_bmi:
                    vpPage.setCurrentItem(BMI, false);
                    break;
            }
        });
    }

    @Override
    protected void initData(View view) {
        setRegisterEventBus();
    }

    /**
     * 注册接收事件：18829时标记需要重置页面并刷新各页折线图
     *
     * @param event 更新事件
     */
    @Override
    protected void onEvent(MsgEvent event) {
        // Other message codes are ignored.
        switch (event.getMsgCode()) {
            case EventCode.CHANGE_BABY_SUCCEED:
                isRefresh = true;
                // Every page was added as HistoryChildFragment in initView, so the cast holds. All
                // four are redrawn, including pages not on screen, which the offscreen limit keeps
                // attached.
                for (Fragment f : fragments) {
                    if (f != null) {
                        ((HistoryChildFragment) f).showBaseLineChart();
                    }
                }
                break;
        }
    }

    /**
     * Setter：与日历绑定的ViewPager是否需要重置页面
     *
     * @param refresh true真
     */
    void setRefresh(boolean refresh) {
        // False clears the mark set by onEvent; nothing else in this class clears it.
        isRefresh = refresh;
    }

    /**
     * 与日历绑定的ViewPager是否需要重置页面
     *
     * @return 需要重置页面
     */
    boolean isRefresh() {
        // True from the change-baby event until setRefresh(false) is called.
        return isRefresh;
    }

    @Override
    protected int getContentViewId() {
        // The layout must hold the pager, the radio group and the BMI button, which the binding
        // requires.
        return R.layout.fragment_analyze_history;
    }
}
