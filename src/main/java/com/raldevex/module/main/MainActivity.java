/*
 * Runs the app's main screen: a four-page ViewPager (home, analyze, facility, me) kept in step
 * with a bottom RadioGroup, plus a locked side drawer that lists the user's babies. Loading,
 * switching and deleting babies and fetching the latest measurements all go through MainPresenter,
 * which reports back through the MainContract.View callbacks here. Those callbacks edit the shared
 * babyList at curPos, the index of the row last acted on, then notify babyAdapter and write the
 * result to local user data through BaseUtils. The code treats index 0 of babyList as the baby
 * shown on the home page. Adding and editing happen in HomeBabyInfoActivity, whose results come
 * back through onActivityResult, and EventBus carries notices in and out.
 */
package com.raldevex.module.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.EventCode;
import com.raldevex.constants.IntentFlag;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.common.CommonFragmentViewPagerAdapter;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.db.User;
import com.raldevex.module.analyze.AnalyzeFragment;
import com.raldevex.module.facility.FacilityFragment;
import com.raldevex.module.home.HomeBabyInfoActivity;
import com.raldevex.module.home.HomeFragment;
import com.raldevex.module.home.adapter.BabyListAdapter;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.main.contract.MainContract;
import com.raldevex.module.main.presenter.MainPresenter;
import com.raldevex.module.me.MeFragment;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.BaseUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.baidu.speech.utils.LogUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.navigation.NavigationView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements MainContract.View {

    //0-》home
    public static final int HOME = 0;

    //1-》analyze
    public static final int ANALYZE = 1;

    //2-》facility
    public static final int FACILITY = 2;

    //3-》me
    public static final int ME = 3;

    @BindView(R.id.rg_main_bottom_btn)
    RadioGroup rgBtn;
    @BindView(R.id.vp_main_page)
    ViewPager vpPage;
    @BindView(R.id.rb_main_bottom_btn_me)
    RadioButton radioButtonMe;
    @BindView(R.id.dl_main_layout)
    DrawerLayout dlLayout;
    @BindView(R.id.rv_main_baby_list)
    RecyclerView rvBabyList;
    @BindView(R.id.nav_main_baby_list)
    NavigationView navBabyList;
    @BindView(R.id.srl_main_refresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.img_red)
    ImageView imgRed;
    @BindView(R.id.cl_main_guide)
    ConstraintLayout clGuide;

    /**
     * Pages in ViewPager order; code elsewhere casts fragments.get(HOME) to HomeFragment and
     * fragments.get(ME) to MeFragment, relying on that order.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Backing list handed to babyAdapter in initDrawerLayout; it is only changed in place, so the
     * adapter keeps seeing the same list.
     */
    private List<MyUserData.BabysBean> babyList;
    private BabyListAdapter babyAdapter;
    private MainPresenter presenter;
    private MeFragment meFragment;

    //是否下拉刷新
    private boolean isRefresh;

    //当前选中的宝宝
    private int curPos;
    /**
     * Assigned in initView; the guide dismiss click checks it for null before writing.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // Later calls in this method override this colour: it becomes white a few lines down, and
        // black again if the guide overlay is shown.
        MyUiUtils.setStatusBarColor(this, Color.BLACK);
        String dataType = getIntent().getStringExtra(IntentFlag.TYPE);
        // A caller can ask for the add-baby prompt at once by passing NEED_BIND_BABY as the TYPE
        // extra.
        if (!MyStringUtils.isEmpty(dataType)) {
            if (IntentFlag.NEED_BIND_BABY.equals(dataType)) {
                showAddBabyDialog();
            }
        }
        //关闭侧滑关闭
        closeSwipeClose();
        //抽屉
        initDrawerLayout();
        MyUiUtils.setStatusBarColor(MainActivity.this, Color.WHITE);
        fragments.add(new HomeFragment());
        fragments.add(new AnalyzeFragment());
        fragments.add(new FacilityFragment());
        // Kept in a field so the ME page can be told to fetch messages; the callback shows the red
        // badge for any unread count other than empty or "0", so "3" shows it while "0" or ""
        // hides it.
        meFragment = new MeFragment();
        meFragment.setRefreshUnreadCallBack(new MeFragment.RefreshUnreadBack() {
            @Override
            public void refreshUnreadNum(String unReadNum) {
                if (!TextUtils.isEmpty(unReadNum) && !"0".equals(unReadNum)) {
                    imgRed.setVisibility(View.VISIBLE);
                } else {
                    imgRed.setVisibility(View.GONE);
                }
            }
        });
        fragments.add(meFragment);
        CommonFragmentViewPagerAdapter adapter = new CommonFragmentViewPagerAdapter(getSupportFragmentManager(), fragments);
        vpPage.setAdapter(adapter);
        // The limit equals the page count, four, so every page stays created while the user moves
        // between tabs.
        vpPage.setOffscreenPageLimit(fragments.size());
        // Tab taps change page without smooth scrolling; only the facility tab also posts
        // BLE_START_SCAN.
        rgBtn.setOnCheckedChangeListener((radioGroup, checkedId) -> {
            switch (checkedId) {
                case R.id.rb_main_bottom_btn_home:
                    vpPage.setCurrentItem(HOME, false);
                    break;
                case R.id.rb_main_bottom_btn_facility:
                    vpPage.setCurrentItem(FACILITY, false);
                    EventBus.getDefault().post(new MsgEvent(EventCode.BLE_START_SCAN));
                    break;
                case R.id.rb_main_bottom_btn_analyze:
                    vpPage.setCurrentItem(ANALYZE, false);
                    break;
                case R.id.rb_main_bottom_btn_me:
                    vpPage.setCurrentItem(ME, false);
                    break;
                default:
                    break;
            }
        });

        setImgRedLayout();

        // Swiping keeps the bottom buttons in step; RadioGroup.check fires the checked-change
        // listener above when the checked id changes, so swiping to the facility page also posts
        // BLE_START_SCAN.
        vpPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case HOME:
                        rgBtn.check(R.id.rb_main_bottom_btn_home);
                        // The home page reloads its vaccine and nurser data only when the fragment
                        // is visible.
                        HomeFragment fragment = (HomeFragment) fragments.get(HOME);
                        if (fragment.isVisible()) {
                            fragment.loadVaccineData();
                            fragment.loadNurserData();
                        }
                        break;
                    case ANALYZE:
                        rgBtn.check(R.id.rb_main_bottom_btn_analyze);
                        break;
                    case FACILITY:
                        rgBtn.check(R.id.rb_main_bottom_btn_facility);
                        break;
                    case ME:
                        rgBtn.check(R.id.rb_main_bottom_btn_me);
                        if (meFragment != null) {
                            meFragment.getMessage();
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        sharedPreferences = getSharedPreferences(getString(R.string.sp_name), MODE_PRIVATE);
        // The first-start flag defaults to true and the guide flag to false, so a fresh install
        // shows both the guide overlay and the first-start dialog.
        boolean isFirstStart = sharedPreferences.getBoolean(getString(R.string.sp_first_start), true);

        boolean isShowedGuide = sharedPreferences.getBoolean(getString(R.string.sp_guide_showed), false);
        if (!isShowedGuide) {//没有显示过引导页
            MyUiUtils.setStatusBarColor(this, Color.BLACK);
            clGuide.setVisibility(View.VISIBLE);
        } else {
            clGuide.setVisibility(View.GONE);
        }

        // The flag is written right after show(), so the dialog appears only once whichever button
        // is pressed; the right button moves to the facility page.
        if (isFirstStart) {
            new CommonHintDialogBuilder(this)
                    .setMessage(getString(R.string.main_first_start_text))
                    .setLeftBtnText(getString(R.string.main_first_start_no))
                    .setRightBtnText(getString(R.string.main_first_start_yes))
                    .setRightClickListener(view -> {
                        //去选设备页面
                        changeViewPage(FACILITY);
                    })
                    .show();
            sharedPreferences.edit().putBoolean(getString(R.string.sp_first_start), false).apply();
        }
    }

    /**
     * Positions the unread badge over the me tab using that button's width.
     */
    private void setImgRedLayout() {
        // Posting defers the work until after layout, when getWidth returns the real width; for a
        // width of 270px at density 3 the right margin is 135 - 54 = 81px and the bottom margin
        // 105px.
        radioButtonMe.post(new Runnable() {
            @Override
            public void run() {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) imgRed.getLayoutParams();
                int measuredWidth = radioButtonMe.getWidth();
                LogUtil.e("measuredWidth-->>" + measuredWidth);
                params.setMargins(0, 0, measuredWidth / 2 - SizeUtils.dp2px(18f), SizeUtils.dp2px(35f));
                imgRed.setLayoutParams(params);
            }
        });

    }

    /**
     * Single-button prompt whose button opens HomeBabyInfoActivity in bind mode; the new baby
     * returns through the HOME_BABY_REQUEST_ADD case of onActivityResult.
     */
    private void showAddBabyDialog() {
        String title = "请添加宝宝";
        String msg = "请添加宝宝之后才能正常使用";
        String btn = "确定";
        new CommonHintDialogBuilder(this)
                .setTitle(title)
                .setMessage(msg)
                .setTextCenter(true)
                .setShowOneBtn(true)
                .setLeftBtnText(btn)
                .setLeftClickListener(view -> {
                    Intent intent = new Intent(getApplicationContext(), HomeBabyInfoActivity.class);
                    intent.putExtra(IntentFlag.TYPE, IntentFlag.HOME_BABY_TYPE_BIND);
                    jumpToActivityForResult(intent, IntentFlag.HOME_BABY_REQUEST_ADD);
                })
                .show();
    }

    @Override
    protected void initData() {
        // Registration lets onEvent receive MsgEvents; the presenter must exist before
        // loadingBabyList, which returns early while it is null.
        EventBus.getDefault().register(this);
        presenter = new MainPresenter(this);
        loadingBabyList();
    }

    @Override
    protected void onNetworkAvailable() {
        // Reloads the baby list and tells other subscribers that the network is back.
        loadingBabyList();
        EventBus.getDefault().post(new MsgEvent(EventCode.ON_NETWORK_AVAILABLE));
    }

    /**
     * 重写方法，获取返回事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back first closes an open drawer; otherwise it sends the user to the launcher home
        // screen instead of finishing this activity, and both branches consume the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && dlLayout.isDrawerVisible(navBabyList)) {
            dlLayout.closeDrawer(navBabyList);
            return true;

        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityUtils.startHomeActivity();
            return true;

        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored for every request code.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Takes the first selected item's compressed path and hands it to the me page as the
            // new avatar.
            case 188:
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList != null && selectList.size() != 0) {
                    String path = selectList.get(0).getCompressPath();
                    ((MeFragment) fragments.get(ME)).showAvatar(path);
                }
                break;
            // The new baby is appended and curPos points at it, so showSwitchResult can move it to
            // the front; with two babies already listed it lands at index 2, curPos becomes 2, and
            // after the switch succeeds it moves to index 0.
            case IntentFlag.HOME_BABY_REQUEST_ADD:
                if (data == null) return;
                MyUserData.BabysBean intentBabyNew = data.getParcelableExtra(IntentFlag.OBJECT);
                babyList.add(intentBabyNew);
                babyAdapter.notifyDataSetChanged();
                curPos = babyList.size() - 1;
                Map<String, Object> switchParam = new HashMap<>();
                switchParam.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                switchParam.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                switchParam.put(getString(R.string.url_baby_info_key_id), intentBabyNew.getId());
                Map<String, Object> switchParam2 = NetUtils.getBaseParam(getApplicationContext(), "baby/selectBaby", switchParam);
                presenter.switchBaby(switchParam2);
                break;
            // The edited baby replaces the one at curPos, which the edit click set.
            case IntentFlag.HOME_BABY_REQUEST_EDIT:
                if (data == null) return;
                MyUserData.BabysBean intentBaby = data.getParcelableExtra(IntentFlag.OBJECT);
                if (intentBaby == null) return;
                babyList.remove(curPos);
                babyList.add(curPos, intentBaby);
                babyAdapter.notifyDataSetChanged();

                // Only index 0 is the home page baby, so only then are the home page, stored user
                // data and latest values refreshed.
                if (curPos == 0) {
                    changeHomeBabyInfo(intentBaby);
                    MyUserData twoDayData = new MyUserData();
                    twoDayData.setBabys(intentBaby);
                    BaseUtils.saveOrUpdateUserDataToDB(twoDayData);

                    //获取数值
                    getLatestBabyValue(intentBaby.getId());
                }

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
        switch (msgEvent.getMsgCode()) {
            case EventCode.CLEAN_MESSAGE_DATA:
                imgRed.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void showBabyList(List<MyUserData.BabysBean> babysBeanList) {
        srlRefresh.setRefreshing(false);
        //宝宝列表为空且用户没有宝宝时提示添加宝宝
        if ((babysBeanList == null || babysBeanList.size() == 0) && (MyApplication.getCurrentUser() != null && MyApplication.getCurrentUser().getBabyNum() == 0)) {
            showAddBabyDialog();
            showLoadingEmpty(this, babyAdapter);
            return;
        }
        // Clearing before adding keeps repeated loads from duplicating rows; isRefresh is reset so
        // the flag covers one load only.
        if (isRefresh || babyList.size() > 0) {
            isRefresh = false;
            babyList.clear();
        }

        if (babysBeanList != null && babysBeanList.size() > 0) {
            babyList.addAll(babysBeanList);
        }
        babyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showDelBabyResult(BaseEntity baseEntity) {
        ToastUtils.showShort("删除成功");
        User twoDayData = MyApplication.getCurrentUser();
        if (twoDayData == null) {
            return;
        }
        babyList.remove(curPos);
        babyAdapter.notifyDataSetChanged();
        int oldBabyNum = twoDayData.getBabyNum();
        MyUserData userData = new MyUserData();
        // The stored count drops by one but never below zero: 1 becomes 0 and 0 stays 0.
        userData.setBabyNum(oldBabyNum > 0 ? oldBabyNum - 1 : 0);
        BaseUtils.saveOrUpdateUserDataToDB(userData);

    }

    @Override
    public void showSwitchResult(BaseEntity baseEntity) {
        MyUserData.BabysBean babysBean = babyList.get(curPos);

        babyList.remove(babysBean);
        babyList.add(0, babysBean);
        babyAdapter.notifyDataSetChanged();
        dlLayout.closeDrawer(navBabyList);

        changeHomeBabyInfo(babysBean);
        MyUserData userData = new MyUserData();
        // A fresh BabysBean is built from the chosen baby's fields and saved as the user's current
        // baby.
        userData.setBabys(new MyUserData.BabysBean(
                babysBean.getBabyWeight(),
                babysBean.getBabyHeadSize(),
                babysBean.getBabyHeight(), babysBean.getBabyBirthday(), babysBean.getIcon(),
                babysBean.getBabyName(), babysBean.getId(), babysBean.getBabyGender()
        ));

        BaseUtils.saveOrUpdateUserDataToDB(userData);

        //获取数值
        getLatestBabyValue(babysBean.getId());

        ToastUtils.showShort(getString(R.string.home_change_baby_succeed));
    }

    @Override
    public void showLatestBabyValue(MyUserData.BabysBean babysBean) {
        User twoDayData = MyApplication.getCurrentUser();
        if (twoDayData == null) return;
        // The stored baby is kept as a JSON string on User and decoded with Gson here.
        MyUserData.BabysBean oldBabysBean = GsonUtils.getGson().fromJson(twoDayData.getBabys(), MyUserData.BabysBean.class);
        if (babysBean.getBabyHeadSize() > 0) {
            oldBabysBean.setBabyHeadSize(babysBean.getBabyHeadSize());
        }
        if (babysBean.getBabyWeight() > 0) {
            oldBabysBean.setBabyWeight(babysBean.getBabyWeight());
        }
        if (babysBean.getBabyHeight() > 0) {
            oldBabysBean.setBabyHeight(babysBean.getBabyHeight());
        }
        MyUserData userData = new MyUserData();
        userData.setBabys(oldBabysBean);

        BaseUtils.saveOrUpdateUserDataToDB(userData);

        // Posted after the save so subscribers read the updated values.
        EventBus.getDefault().post(new MsgEvent(EventCode.CHANGE_BABY_SUCCEED));

    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
        srlRefresh.setRefreshing(false);
        showLoadingEmpty(this, babyAdapter);
    }

    /**
     * Requests the baby list and, when a current baby is stored locally, its latest measurements.
     */
    private void loadingBabyList() {
        if (presenter == null) return;

        // Set before the request so the next showBabyList clears old rows first.
        isRefresh = true;
        Map<String, Object> settingsMap = new HashMap<>();
        settingsMap.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        settingsMap.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        Map<String, Object> settingsMap2 = NetUtils.getBaseParam(getApplicationContext(),
                "user/baby/list", settingsMap);
        presenter.getBabyList(settingsMap2);

        User data = MyApplication.getCurrentUser();
        if (data == null) return;
        //获取宝宝附加属性
        MyUserData.BabysBean tempBabysBean = GsonUtils.getGson().fromJson(data.getBabys(), MyUserData.BabysBean.class);
        if (tempBabysBean == null) return;
        getLatestBabyValue(tempBabysBean.getId());
    }

    /**
     * Creates babyList, so it must run before any callback that touches the list or babyAdapter.
     */
    private void initDrawerLayout() {
        babyList = new ArrayList<>();
        // Locked closed, the drawer cannot be swiped open; it opens only through
        // showBabyList(HomeFragment).
        dlLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dlLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View view, float v) {

            }

            @Override
            public void onDrawerOpened(View view) {
                // The status bar turns light gray while the drawer is open and back to white when
                // it closes.
                MyUiUtils.setStatusBarColor(MainActivity.this, Color.parseColor("#EDEDED"));
            }

            @Override
            public void onDrawerClosed(View view) {
                MyUiUtils.setStatusBarColor(MainActivity.this, Color.WHITE);
            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvBabyList.setLayoutManager(linearLayoutManager);
        babyAdapter = new BabyListAdapter(R.layout.home_baby_list_item, babyList);
        rvBabyList.setAdapter(babyAdapter);
        // curPos is recorded before any action because the presenter callbacks and
        // onActivityResult later read it to find the row.
        babyAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            curPos = pos;
            babyAdapter.closeSwipe(rvBabyList, pos);
            MyUserData.BabysBean babysBean = babyList.get(curPos);
            // One parameter map, with timestamp, token and baby id, serves the delete and switch
            // requests below.
            Map<String, Object> operationMap = new HashMap<>();
            operationMap.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
            operationMap.put(getString(R.string.url_base_key_token), MyApplication.getToken());
            operationMap.put(getString(R.string.url_baby_info_key_id), babysBean.getId());

            switch (view.getId()) {
                case R.id.iv_main_baby_list_item_edit:
                    Intent intent = new Intent(getApplicationContext(), HomeBabyInfoActivity.class);
                    intent.putExtra(IntentFlag.TYPE, IntentFlag.HOME_BABY_TYPE_EDIT);
                    intent.putExtra(IntentFlag.OBJECT, babysBean);
                    jumpToActivityForResult(intent, IntentFlag.HOME_BABY_REQUEST_EDIT);
                    break;
                case R.id.iv_main_baby_list_item_del:
                    // Deleting needs confirmation; only the right button sends the unbind request,
                    // and showDelBabyResult then removes the row.
                    new CommonHintDialogBuilder(this)
                            .setMessage(getString(R.string.home_baby_del_baby_hint))
                            .setTitle(babysBean.getBabyName())
                            .setRightBtnText(getString(R.string.home_baby_ok))
                            .setRightClickListener(view1 -> {
                                Map<String, Object> delMap = NetUtils.getBaseParam(getApplicationContext(),
                                        "user/unbindBaby", operationMap);
                                presenter.delBaby(delMap);
                            })
                            .show();
                    break;
                case R.id.ll_main_baby_list_item:
                    // Tapping the row body asks the server to make this baby current;
                    // showSwitchResult finishes the switch.
                    Map<String, Object> switchParam = NetUtils.getBaseParam(getApplicationContext(), "baby/selectBaby", operationMap);
                    presenter.switchBaby(switchParam);
                    break;
                default:
                    break;
            }
        });

        //刷新控件
        srlRefresh.setColorSchemeColors(ContextCompat.getColor(getApplicationContext(), R.color.common_first_main_color));
        // Pull-to-refresh reloads the whole list through the same path as startup.
        srlRefresh.setOnRefreshListener(this::loadingBabyList);

    }

    /**
     * Lets the home page open the baby drawer, but only while that page is visible.
     */
    public void showBabyList(HomeFragment homeFragment) {
        if (homeFragment.isVisible()) {
            dlLayout.openDrawer(navBabyList);
        }
    }

    /**
     * Uses the default setCurrentItem overload, unlike tab taps, and the page listener then checks
     * the matching bottom button.
     */
    public synchronized void changeViewPage(int index) {
        vpPage.setCurrentItem(index);
    }

    /**
     * The instanceof check skips the update if the home slot holds some other fragment.
     */
    private void changeHomeBabyInfo(MyUserData.BabysBean babysBean) {
        Fragment tempFragment = fragments.get(HOME);
        if (tempFragment instanceof HomeFragment) {
            HomeFragment homeFragment = (HomeFragment) tempFragment;
            homeFragment.switchBaby(babysBean);
            homeFragment.loadVaccineData();
            homeFragment.loadNurserData();
        }
    }

    /**
     * 获取最新的宝宝指标值
     *
     * @param babId 宝宝id
     */
    private void getLatestBabyValue(int babId) {
        // Ids of zero or below send no request, so a baby with id 0 triggers nothing.
        if (babId <= 0) return;
        Map<String, Object> map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        map.put(getString(R.string.url_baby_info_key_id), babId);
        Map<String, Object> map2 = NetUtils.getBaseParam(getApplicationContext(), "baby/babyDataAndRecord", map);
        presenter.getLatestBabyValue(map2);
    }

    @OnClick({R.id.iv_main_drawer_close, R.id.iv_main_drawer_add, R.id.ib_main_guide_dismiss})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Dismissing the guide stores the shown flag, hides the overlay and restores the white
            // status bar; exceptions are only printed.
            case R.id.ib_main_guide_dismiss:
                try {
                    if (sharedPreferences != null) {
                        sharedPreferences.edit().putBoolean(getString(R.string.sp_guide_showed), true).apply();
                    }
                    clGuide.setVisibility(View.GONE);
                    MyUiUtils.setStatusBarColor(this, Color.WHITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_main_drawer_add:
                // Adding from the drawer reuses the add request code, so the result takes the same
                // path as the bind prompt.
                Intent intent = new Intent(getApplicationContext(), HomeBabyInfoActivity.class);
                intent.putExtra(IntentFlag.TYPE, IntentFlag.HOME_BABY_TYPE_ADD);
                jumpToActivityForResult(intent, IntentFlag.HOME_BABY_REQUEST_ADD);
                break;
            case R.id.iv_main_drawer_close:
                // Closes any swiped-open rows before closing the drawer so it reopens with every
                // row closed.
                babyAdapter.closeAll(rvBabyList);
                dlLayout.closeDrawer(navBabyList);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity resumes, the home page reloads its data if visible.
        HomeFragment homeFragment = (HomeFragment) fragments.get(HOME);
        if (homeFragment.isVisible()) {
            homeFragment.loadVaccineData();
            homeFragment.loadNurserData();
        }
    }
}
