/*
 * Hosts three AnalyzeChildFragment pages in a ViewPager, each given its own page-type value in its
 * bundle, and keeps a RadioGroup in step with the pager in both directions. initView builds the
 * pages and wires both listeners, and initData registers for events. When the change-baby event
 * arrives, onEvent raises the refresh flag. The flag is only raised in this class; other code
 * reads and clears it through isRefresh and setRefresh.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.common.CommonFragmentViewPagerAdapter;
import com.raldevex.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment：日历外层界面
 */
public class FirstFragment extends BaseFragment {

    /**
     * 滑动页面：体重0
     */
    private static final int WEIGHT = 0;
    /**
     * 身长1
     */
    private static final int HEIGHT = 1;
    /**
     * 头围2
     */
    private static final int HEAD_CIRCLE = 2;

    /**
     * 滑动控件：页面
     */
    @BindView(R.id.vp_analyze_first_page)
    ViewPager vpPage;
    /**
     * 按钮：选择某个滑动页面
     */
    @BindView(R.id.rg_analyze_first_btn)
    RadioGroup rgBtn;
    /**
     * ViewPager页面集合
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * 与日历绑定的ViewPager是否需要重置页面
     */
    private boolean isRefresh;

    /**
     * 初始化列表：添加3页
     *
     * @param view 视图
     */
    @Override
    protected void initView(View view) {

        // 页面类型：1294体重，1293身长，1295头围
        fragments.add(BaseUtils.fragmentAddBundle(new AnalyzeChildFragment(), "com.raldevex.ANALYZE_PAGE_TYPE", 1294));
        fragments.add(BaseUtils.fragmentAddBundle(new AnalyzeChildFragment(), "com.raldevex.ANALYZE_PAGE_TYPE", 1293));
        fragments.add(BaseUtils.fragmentAddBundle(new AnalyzeChildFragment(), "com.raldevex.ANALYZE_PAGE_TYPE", 1295));

        // The adapter gets this same list, so the order of the adds above fixes which page WEIGHT,
        // HEIGHT and HEAD_CIRCLE point to. Reordering the adds without changing the constants
        // would pair the buttons with the wrong pages.
        vpPage.setAdapter(new CommonFragmentViewPagerAdapter(getFragmentManager(), fragments));
        // 保留所有页面，切换时不重建
        vpPage.setOffscreenPageLimit(fragments.size());
        // Pager to buttons: when a swipe lands on a page, the matching radio button is checked.
        // That check fires the group listener below, which asks for the page already shown.
        // RadioGroup ignores checking an id that is already checked, so the exchange stops there.
        vpPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions outside 0..2 have no case and leave the buttons as they are; with
                // three pages none occur.
                switch (position) {
                    case WEIGHT:
                        rgBtn.check(R.id.rb_analyze_first_weight);
                        break;
                    case HEIGHT:
                        rgBtn.check(R.id.rb_analyze_first_height);
                        break;
                    case HEAD_CIRCLE:
                        rgBtn.check(R.id.rb_analyze_first_head_circle);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // 监听选择显示某个页面
        rgBtn.setOnCheckedChangeListener((group, checkedId) -> {
            // Buttons to pager: smoothScroll false jumps straight to the page with no swipe
            // animation. An id with no case, such as -1 when the group is cleared, leaves the
            // current page unchanged.
            switch (checkedId) {
                case R.id.rb_analyze_first_weight:
                    vpPage.setCurrentItem(WEIGHT, false);
                    break;
                case R.id.rb_analyze_first_height:
                    vpPage.setCurrentItem(HEIGHT, false);
                    break;
                case R.id.rb_analyze_first_head_circle:
                    vpPage.setCurrentItem(HEAD_CIRCLE, false);
                    break;
            }
        });
    }

    @Override
    protected void initData(View view) {
        setRegisterEventBus();
    }

    /**
     * 注册接收事件：18829时标记需要重置页面
     *
     * @param event 事件
     */
    @Override
    protected void onEvent(MsgEvent event) {
        // Only CHANGE_BABY_SUCCEED is handled and any other code passes through untouched. The
        // flag is just raised here; the pages are not rebuilt by this class.
        switch (event.getMsgCode()) {
            case EventCode.CHANGE_BABY_SUCCEED:
                isRefresh = true;
                break;
        }
    }


    /**
     * Setter：与日历绑定的ViewPager是否需要重置页面
     *
     * @param refresh true真
     */
    void setRefresh(boolean refresh) {
        // Passing false clears the mark set by onEvent, and true raises it the same way the event
        // does.
        isRefresh = refresh;
    }

    /**
     * Getter：与日历绑定的ViewPager是否需要重置页面
     *
     * @return 需要重置页面
     */
    boolean isRefresh() {
        // Stays true from the event until setRefresh(false) is called; nothing else in this class
        // clears it.
        return isRefresh;
    }

    @Override
    protected int getContentViewId() {
        // This layout must contain vp_analyze_first_page and rg_analyze_first_btn, which the view
        // binding looks up as required views.
        return R.layout.fragment_analyze_first;
    }
}
