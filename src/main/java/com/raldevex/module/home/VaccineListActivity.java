/*
 * Shows the vaccination schedule as fifteen age tabs, each backed by a VaccineFragment in a
 * ViewPager, and opens on the tab that matches the baby's month age passed in the intent. initData
 * fetches the full list once; showVaccineList stores it, builds the tabs and pages, and then
 * selects the baby's tab. Tabs and pages are kept in step by hand: a swipe selects the tab, and a
 * tab selection moves the pager and hands the stored list to the visible fragment. When a fragment
 * posts a record change over EventBus, the list is fetched again with isRefresh set, so only the
 * stored data is replaced.
 */
package com.raldevex.module.home;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.constants.EventCode;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.common.CommonFragmentViewPagerAdapter;
import com.raldevex.db.User;
import com.raldevex.module.home.contract.HomeContract;
import com.raldevex.module.home.entity.VaccineList;
import com.raldevex.module.home.presenter.HomePresenter;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.BaseUtils;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyTimeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VaccineListActivity extends BaseActivity implements HomeContract.View {

    @BindView(R.id.tv_common_title_bar_text)
    TextView tvText;
    @BindView(R.id.iv_common_title_bar_right_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_common_title_bar_right_nickname)
    TextView tvNickname;
    @BindView(R.id.tl_vaccine_tab)
    TabLayout tlVaccineTab;
    @BindView(R.id.vp_vaccine_page)
    ViewPager vpVaccinePage;
    @BindView(R.id.tv_vaccine_list_cur)
    TextView tvVaccineListCur;

    /**
     * Whether the next pager move animates; it starts false and is forced false for the delayed
     * first jump to the baby's tab, and refreshData sets it back to true after every move.
     */
    private boolean isOpenAnim;         // 是否开启动画
    /**
     * Set before a reload caused by a record change, so showVaccineList stores the new list
     * without building the tabs a second time.
     */
    private boolean isRefresh;          // 是否需要刷新
    private int indexFormBabyArg;       // 根据宝宝的月龄算TabLayout对应的Index位置
    /**
     * Request parameters kept from initData, so an EventBus-triggered reload can send the same map
     * again.
     */
    private Map<String, Object> baseParam;
    /**
     * Full list for every month age; each fragment picks its own entry from it in refreshData.
     */
    private List<VaccineList> data;
    private List<Fragment> fragments;

    private HomePresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_vaccine_list;
    }

    @Override
    protected void initView() {
        tvText.setText(getString(R.string.vaccine_title));
        ivAvatar.setVisibility(View.VISIBLE);
        tvNickname.setVisibility(View.VISIBLE);
        // A missing extra gives month age 0, which maps to the birth tab.
        int baby = getIntent().getIntExtra(IntentFlag.OBJECT, 0);
        indexFormBabyArg = countIndexFromBabyArg(baby);
    }

    @Override
    protected void initData() {
        User user = MyApplication.getCurrentUser();
        // Without a user or a parseable baby record, the method returns before the presenter is
        // created and before any request, so no tabs are built.
        if (user == null) return;
        String babys = user.getBabys();
        // The user's babys field is parsed as a single BabysBean JSON object, whose name and icon
        // fill the title bar.
        MyUserData.BabysBean babysBean = GsonUtils.getGson().fromJson(babys, MyUserData.BabysBean.class);
        if (babysBean == null) return;
        tvNickname.setText(babysBean.getBabyName());
        MyImageUtils.showImageForUrlOrPath(getApplicationContext(), babysBean.getIcon(), ivAvatar);
        presenter = new HomePresenter(this);
        Map<String, Object> param = new HashMap<>(16);
        param.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        param.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        // baseParam is built once here and reused for every later reload.
        baseParam = NetUtils.getBaseParam(getApplicationContext(), "childcaremilestones/listVaccinationAll", param);
        presenter.getVaccineList(baseParam);
    }

    @OnClick({R.id.tv_vaccine_list_cur, R.id.iv_common_title_bar_exit})
    public void onViewClicked(View view) {
        // Clicks that arrive too soon after the previous one are dropped by BaseUtils.isFastClick.
        if (BaseUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_vaccine_list_cur:
                // 切换到当前tab
                isOpenAnim = true;
                setTabSelected(indexFormBabyArg);
                break;
            case R.id.iv_common_title_bar_exit:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so reload events are received for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MsgEvent msgEvent) {
        // 因为接种状态发生了变化
        if (msgEvent.getMsgCode() == EventCode.VACCINE_UPDATE_RECORD) {
            // The flag must be set before the request so the result handler skips rebuilding the
            // tabs; the fragments are not refilled at once, only when refreshData next runs for a
            // tab.
            isRefresh = true;
            presenter.getVaccineList(baseParam);
        }
    }

    @Override
    public void showVaccineList(List<VaccineList> result) {
        // An empty or missing list closes the screen, whether it comes from the first load or from
        // a reload.
        if (result == null || result.size() == 0) {
            ToastUtils.showShort("数据为空，请检查");
            finish();
            return;
        }
        data = result;
        // 刷新的时候，不需要重新产生Tab，直接按照新值来
        if (isRefresh) {
            isRefresh = false;
            return;
        }
        // Built only on the first successful load, since initTab adds fifteen more tabs and pages
        // each time it runs.
        initTab();

        // The selection runs 200 ms later with animation off, so the pager jumps straight to the
        // baby's tab; if that tab is 0, it is already selected and the reselect callback fills it.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            isOpenAnim = false;
            setTabSelected(indexFormBabyArg);
        }, 200);
    }

    private void initTab() {
        // The fifteen labels map one-to-one to indices 0 to 14 used by countBabyArgFromIndex and
        // countIndexFromBabyArg, so tabSize, this array and both mappings must change together.
        String[] tabName = {"出生时龄", "1月龄", "2月龄", "3月龄", "4月龄", "5月龄", "6月龄", "8月龄", "9月龄",
                "1岁龄", "1岁6月龄", "2岁龄", "3岁龄", "4岁龄", "6岁龄"};
        int tabSize = 15;
        initViewPage(tabSize);
        // The listener is added before the tabs, so the automatic selection of the first added tab
        // already reaches refreshData.
        tlVaccineTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // The button for jumping back to the baby's tab shows on every tab except the
                // baby's own.
                if (position > indexFormBabyArg || position < indexFormBabyArg) {
                    tvVaccineListCur.setVisibility(View.VISIBLE);
                } else {
                    tvVaccineListCur.setVisibility(View.GONE);
                }
                refreshData(position);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // The first tab is selected while it is added, before the pager has pages, so the
                // delayed select of that same tab must fill it here.
                refreshData(tab.getPosition());
            }
        });
        // Each tab gets its own inflated custom view holding its label.
        for (int i = 0; i < tabSize; i++) {
            String name = tabName[i];
            TabLayout.Tab tab = tlVaccineTab.newTab();
            View view = View.inflate(getApplicationContext(), R.layout.layout_vaccine_tab, null);
            TextView tvTitle = view.findViewById(R.id.tv_vaccine_tab_text);
            tvTitle.setText(name);
            tab.setCustomView(view);
            tlVaccineTab.addTab(tab);
        }
    }

    private void initViewPage(int tabSize) {
        // One fragment per tab, in the same order, so a tab index and its page index are the same
        // number.
        fragments = new ArrayList<>(tabSize);
        for (int i = 0; i < tabSize; i++) {
            VaccineFragment fragment = new VaccineFragment();
            fragments.add(fragment);
        }
        CommonFragmentViewPagerAdapter adapter = new CommonFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        vpVaccinePage.setAdapter(adapter);
        vpVaccinePage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // A swipe selects the matching tab, whose listener then calls setCurrentItem on
                // the page already shown; the pager does not fire onPageSelected for its current
                // item, which ends the round trip.
                setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setTabSelected(int position) {
        // Out-of-range positions, including negative ones, give no tab and are ignored.
        TabLayout.Tab tab = tlVaccineTab.getTabAt(position);
        if (tab == null) return;
        tab.select();
    }

    /**
     * 切换Tab监听
     *
     * @param position 下标
     */
    private void refreshData(int position) {
        // Moving the pager first covers tab taps; after a swipe the pager is already on this page.
        vpVaccinePage.setCurrentItem(position, isOpenAnim);
        VaccineFragment fragment = (VaccineFragment) fragments.get(position);
        // Only a fragment that is visible right now is filled; the others keep their last rows
        // until refreshData runs for them while they are shown.
        if (fragment.isVisible()) {
            int babyArg = countBabyArgFromIndex(position);
            fragment.refreshData(babyArg, data);
        }
        isOpenAnim = true;
        Logger.i("刷新了ViewPager");
    }

    private int countBabyArgFromIndex(int index) {
        // Maps a tab index to the month age its fragment filters on: 0 to 6 map to themselves,
        // then 7 to 8, 8 to 9, 9 to 12, 10 to 18, 11 to 24, 12 to 36, 13 to 48, and 14 or above to
        // 72.
        int babyArg = 0; // 0-出生
        if (index <= 6) {
            babyArg = index;
        } else if (index == 7) {
            babyArg = 8;
        } else if (index == 8) {
            babyArg = 9;
        } else if (index == 9) {
            babyArg = 12;
        } else if (index == 10) {
            babyArg = 18;
        } else if (index == 11) {
            babyArg = 24;
        } else if (index == 12) {
            babyArg = 36;
        } else if (index == 13) {
            babyArg = 48;
        } else {
            babyArg = 72;
        }
        return babyArg;
    }

    /**
     * 根据宝宝月龄算每个TabLayout的位置
     *
     * @param babyArg 宝宝月龄
     * @return 下标
     */
    private int countIndexFromBabyArg(int babyArg) {
        // Rounds a month age up to the next tab: 7 and 8 both give index 7, 10 gives 9 (12
        // months), 30 gives 12 (36 months), anything over 48 gives 14; so
        // countBabyArgFromIndex(countIndexFromBabyArg(7)) is 8, not 7.
        int index = 0;
        if (babyArg <= 6) {
            index = babyArg;
        } else if (babyArg <= 8) { // 6月龄以后，按照8来设定
            index = 7;
        } else if (babyArg == 9) {
            index = 8;
        } else if (babyArg <= 12) {
            index = 9;
        } else if (babyArg <= 18) {
            index = 10;
        } else if (babyArg <= 24) {
            index = 11;
        } else if (babyArg <= 36) {
            index = 12;
        } else if (babyArg <= 48) {
            index = 13;
        } else {
            index = 14;
        }
        return index;
    }
}
