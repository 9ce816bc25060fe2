/*
 * Shows a growth-report screen with one page of reports per baby and a tab strip titled by baby
 * name. initData requests the baby list and reads the current baby's id from the stored user.
 * showBabyList caches the babies and then requests the report records. showRecordMessageInfo
 * copies birthdays onto those records and builds pages and tabs from them together with the
 * RecordMsg passed in the launching intent. Pages and tabs are paired by index between that
 * RecordMsg's per-baby list and the record list, and hosted RecordFragment pages call
 * checkTabCount to lower the selected tab's unread badge.
 */
package com.raldevex.module.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.module.home.adapter.RecordPageAdapter;
import com.raldevex.module.home.contract.HomeContract;
import com.raldevex.module.home.entity.RecordMessageInfo;
import com.raldevex.module.home.entity.RecordMsg;
import com.raldevex.module.home.presenter.HomePresenter;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyTimeUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 最新版报告记录列表
 * 将宝宝的报告列表当成 viewpager fragment 使用
 * 把宝宝名称当成 tab 标题使用
 */
public class RecordActivity extends BaseActivity implements HomeContract.View {

    /**
     * Created in initData and reused by showBabyList for the second request.
     */
    private HomePresenter presenter;
    /**
     * Id of the baby held by the stored current user; initTabLay preselects the tab whose record
     * has this id, and a value of 0 or less preselects none.
     */
    private int curBabyId;

    private List<Fragment> fragments = new ArrayList<>(); // viewpage 的 fragment 集合
    private List<RecordMsg.DoctorAdviceByBabyListBean> titles = new ArrayList<>(); // viewpage 的 fragment 的 title
    /**
     * Read only by showRecordMessageInfo, which looks up each record's birthday here by id.
     */
    private List<MyUserData.BabysBean> babies = new ArrayList<>(); // 宝宝列表数据缓存

    @BindView(R.id.tl_record)
    TabLayout tlRecord;
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvCommonTitleBarText;
    @BindView(R.id.record_view_page)
    ViewPager vp;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_record;
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected void initView() {
        tvCommonTitleBarText.setText("宝宝成长报告");
    }

    @Override
    protected void initData() {
        presenter = new HomePresenter(this);

        // Each request map carries a timestamp and the login token, and NetUtils.getBaseParam
        // builds the final parameters from it and the endpoint path.
        Map<String, Object> params = new HashMap<>();
        long currentTime = MyTimeUtils.currentTime();
        params.put(getString(R.string.url_base_key_timestamp), currentTime);
        params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        Map<String, Object> mapAll = NetUtils.getBaseParam(getApplicationContext(), "user/baby/list", params);
        presenter.getBabyList(mapAll);

        // The user's babys value is parsed as JSON into a single baby object, whose id becomes
        // curBabyId.
        MyUserData.BabysBean curBaby = GsonUtils.getGson().fromJson(MyApplication.getCurrentUser().getBabys(), MyUserData.BabysBean.class);
        curBabyId = curBaby.getId();
    }

    @OnClick(R.id.iv_common_title_bar_exit)
    public void onViewClicked() {
        finish();
    }

    // 宝宝列表
    @Override
    public void showBabyList(List<MyUserData.BabysBean> babyList) {
        // The babies are cached first because the record response is matched against them; the
        // record request is only sent once the baby list has arrived.
        babies.addAll(babyList);
        Map<String, Object> params = new HashMap<>(16);
        long currentTime = MyTimeUtils.currentTime();
        params.put(getString(R.string.url_base_key_timestamp), currentTime);
        params.put(getString(R.string.url_base_key_token), MyApplication.getToken());

        Map<String, Object> mapAll = NetUtils.getBaseParam(this, "doctorAdvice/queryDoctorAdvice", params);
        // 请求报告记录信息
        presenter.getRecordMessageInfo(mapAll);
    }

    /**
     * 报告记录信息
     */
    @Override
    public void showRecordMessageInfo(List<RecordMessageInfo> infos) {
        // 按宝宝 id 把宝宝生日补充到报告记录中
        for (RecordMessageInfo info : infos) {
            // A record takes the birthday of the first baby with the same id and the inner loop
            // stops there; a record with no matching baby keeps its own birthday value.
            for (MyUserData.BabysBean baby : babies) {
                if (info.getId() == baby.getId()) {
                    info.setBabyBirthday(baby.getBabyBirthday());
                    break;
                }
            }
        }

        // The per-baby report summary comes from the launching intent; without it an error toast
        // is shown and the screen closes before any page is built.
        RecordMsg msg = getIntent().getParcelableExtra(IntentFlag.OBJECT);
        if (msg == null) {
            ToastUtils.showShort("数据错误");
            finish();
            return;
        }
        // Pages are built first because initTabLay styles the tabs that setupWithViewPager creates
        // from them.
        initViewPage(msg, infos);
        initTabLay(infos);
    }

    /**
     * 初始化 viewPage
     *
     * @param infos 数据源
     */
    private void initViewPage(RecordMsg msg, List<RecordMessageInfo> infos) {
        // 宝宝的报告信息对象集合
        List<RecordMsg.DoctorAdviceByBabyListBean> beanList = msg.getDoctorAdviceByBabyList();
        // 检查宝宝信息集合和报告记录列表的长度是否一致
        if (beanList == null || infos == null || beanList.size() != infos.size()) {
            // On a size mismatch, such as 3 summaries against 2 record lists, no page is added and
            // titles stays empty, so initTabLay has nothing to style.
            ToastUtils.showShort("后台数据错误了，请返回首页重新进入！");
            return;
        }

        // 向 viewpage 里面加 fragment 页面
        if (beanList != null && beanList.size() > 0) {
            // Page i lists the records in infos.get(i), and its tab is titled from
            // beanList.get(i).
            for (int i = 0; i < beanList.size(); i++) {
                RecordMsg.DoctorAdviceByBabyListBean bean = beanList.get(i);
                RecordFragment fragment = new RecordFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable(IntentFlag.OBJECT, infos.get(i));
                fragment.setArguments(bundle);
                fragments.add(fragment);
                titles.add(bean);
            }
            RecordPageAdapter adapter = new RecordPageAdapter(getSupportFragmentManager(),
                    fragments, titles);
            // Binding the TabLayout after the adapter is set creates one tab per page, which
            // initTabLay then gives a custom view.
            vp.setAdapter(adapter);
            // 绑定 TabLayout
            tlRecord.setupWithViewPager(vp);
        }
    }

    /**
     * 初始化 TabLayout
     */
    private void initTabLay(List<RecordMessageInfo> infos) {
        for (int i = 0; i < titles.size(); i++) {
            TabLayout.Tab tabAt = tlRecord.getTabAt(i);
            if (tabAt != null) {
                RecordMsg.DoctorAdviceByBabyListBean bean = titles.get(i);
                // Each tab view holds the name text, an underline view and an unread-count badge.
                View inflate = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_tab, null);
                TextView tvTabText = inflate.findViewById(R.id.tv_tab_text);
                tvTabText.setText(bean.getName());
                // 初始化自定义 tab 的未读状态
                // 默认显示当前宝宝的未读状态
                if (curBabyId > 0 && curBabyId == infos.get(i).getId()) {
                    // The tab whose record id equals curBabyId is drawn as selected, with 18 sp
                    // text in the main text color and a visible underline, and its page is shown.
                    tvTabText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
                    tvTabText.setTextSize(18);
                    inflate.findViewById(R.id.v_tab_line).setVisibility(View.VISIBLE);
                    vp.setCurrentItem(i);
                }
                // 初始化未读报告数量状态
                if (bean.getNotReadedNum() > 0) {
                    // The badge shows the summary's unread count, for example 3 shows "3"; with 0
                    // the badge keeps its layout visibility.
                    TextView tvTabCount = inflate.findViewById(R.id.tv_tab_count);
                    tvTabCount.setText(String.valueOf(bean.getNotReadedNum()));
                    tvTabCount.setVisibility(View.VISIBLE);
                }
                tabAt.setCustomView(inflate);
            }

            // On a tab switch, the new tab is drawn at 18 sp with the main text color and a
            // visible underline, and the old tab at 16 sp with the secondary color and its
            // underline set INVISIBLE, so the tab keeps its size.
            tlRecord.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // 切换 tab 后，需要做状态修改
                    if (tab == null) return;
                    View customView = tab.getCustomView();
                    if (customView == null) return;
                    TextView tvTabText = customView.findViewById(R.id.tv_tab_text);
                    tvTabText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_text_color));
                    tvTabText.setTextSize(18);
                    customView.findViewById(R.id.v_tab_line).setVisibility(View.VISIBLE);
                    tab.setCustomView(customView);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    if (tab == null) return;
                    View customView = tab.getCustomView();
                    if (customView == null) return;
                    TextView tvTabText = customView.findViewById(R.id.tv_tab_text);
                    tvTabText.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.common_second_main_color));
                    tvTabText.setTextSize(16);
                    customView.findViewById(R.id.v_tab_line).setVisibility(View.INVISIBLE);
                    tab.setCustomView(customView);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });
        }
    }

    // 当前 tab 的未读报告数量减一，减到 0 时隐藏
    public void checkTabCount() {
        // Acts on whichever tab is selected when the call arrives.
        int selectedTabPosition = tlRecord.getSelectedTabPosition();
        TabLayout.Tab tabAt = tlRecord.getTabAt(selectedTabPosition);
        if (tabAt == null) return;
        View customView = tabAt.getCustomView();
        if (customView == null)
            return;
        TextView tvTabCount = customView.findViewById(R.id.tv_tab_count);
        String tabCount = tvTabCount.getText().toString();
        // The badge text is read back as the current count; for example "2" becomes 1 and is
        // shown, while "1" becomes 0 and the badge is hidden.
        int count = Integer.parseInt(tabCount);
        count--;
        if (count <= 0)
            customView.findViewById(R.id.tv_tab_count).setVisibility(View.GONE);
        else
            tvTabCount.setText(String.valueOf(count));
        // The edited view is set on the tab again as its custom view.
        tabAt.setCustomView(customView);
    }
}
