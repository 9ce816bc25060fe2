/*
 * Runs the home screen, which shows the selected baby's avatar and name, a live weight readout,
 * the next vaccine, the last feeding and a message-count badge. Bluetooth and network state arrive
 * as event-bus messages in onEvent, which rewrite the weight area. Data loads go out through
 * HomePresenter, which answers through the show* callbacks of HomeContract.View. Taps either
 * switch pages in the host MainActivity or open other screens, and the scan entry first passes a
 * camera-permission check that may finish in onActivityResult.
 */
package com.raldevex.module.home;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raldevex.constants.EventCode;
import com.raldevex.constants.IntentFlag;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseFragment;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.common.CommonShareDialog;
import com.raldevex.db.User;
import com.raldevex.module.home.contract.HomeContract;
import com.raldevex.module.home.entity.HomeNurserData;
import com.raldevex.module.home.entity.HomeVaccine;
import com.raldevex.module.home.entity.RecordMsg;
import com.raldevex.module.home.presenter.HomePresenter;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.main.MainActivity;
import com.raldevex.module.nurse.NurseActivity;
import com.raldevex.module.scan.ScanQRCodeActivity;
import com.raldevex.url.KeyClickUrl;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.raldevex.utils.ShareUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.mob.pushsdk.MobPush;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements HomeContract.View so the presenter can push vaccine, message and nursing results back
 * into the views below.
 */
public class HomeFragment extends BaseFragment implements HomeContract.View {

    /**
     * ButterKnife fills these fields from the layout ids, so they stay null until binding has run.
     */
    @BindView(R.id.iv_home_baby_avatar) ImageView ivBabyAvatar;      // 大头娃娃
    @BindView(R.id.tv_home_baby_nickname) TextView tvBabyNickname;   // 大头娃娃名字
    @BindView(R.id.ib_home_more) ImageView ivTitleMore;              // 标题更多操作
    @BindView(R.id.iv_home_gif) ImageView ivGif;                     // 称重Gif
    @BindView(R.id.tv_home_value) TextView tvValue;                  // 体重值
    @BindView(R.id.tv_home_state) TextView tvState;                  // 状态信息
    @BindView(R.id.tv_home_unit) TextView tvUnit;                    // 称重单位
    @BindView(R.id.tv_home_bluetooth_state) TextView tvBluetoothState;// 蓝牙链接状态
    @BindView(R.id.tv_home_msg_count) TextView tvMsgCount;           // 信息记录数量
    @BindView(R.id.iv_home_ble_status) ImageView ivStatus;           // 蓝牙连接状态 - 标识
    @BindView(R.id.cl_home_vaccine) ConstraintLayout clVaccine;      // 疫苗信息布局
    @BindView(R.id.tv_home_baby_subtitle_vaccine) TextView tvVaccineTitle; // - 疫苗 - 名称
    @BindView(R.id.tv_home_baby_time_vaccine) TextView tvVaccineTime;      // - 疫苗 - 打疫苗日期
    @BindView(R.id.tv_home_baby_subtitle_nurse) TextView tvNurseSubtitle;  // 照护信息 - 标题
    @BindView(R.id.tv_home_baby_time_nurse) TextView tvNurseTime;          // 照护信息 - 时间

    /**
     * Created in initData; every request and statistics call in this class goes through it.
     */
    private HomePresenter presenter;
    /**
     * The currently selected baby; null or an id of 0 counts as "no baby" and blocks the nurse,
     * record and vaccine taps as well as loadNurserData.
     */
    private MyUserData.BabysBean babyInfo;
    /**
     * Month number from the last non-null vaccine response, passed on to VaccineListActivity; it
     * stays 0 until showCurrentVaccine receives data.
     */
    private int babyArg;
    /**
     * Last message summary from the presenter; until one arrives, tapping the record card does
     * nothing.
     */
    private RecordMsg msg;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(View view) {
        // With no current user, the avatar and name keep their layout defaults.
        User user = MyApplication.getCurrentUser();
        if (null != user) {
            // 大头娃娃信息
            String baby = user.getBabys();
            // The user's stored baby string is parsed as a single BabysBean JSON object. The field
            // is set before switchBaby, so it keeps the parsed value even when switchBaby rejects
            // an empty name.
            this.babyInfo = GsonUtils.getGson().fromJson(baby, MyUserData.BabysBean.class);
            switchBaby(this.babyInfo);
        }
        // 状态 - gif动画
        MyImageUtils.showGifForUrlOrPath(getActivity(), R.mipmap.home_gif_red, ivGif);
    }

    @Override
    protected void initData(View view) {
        // Registers for event-bus messages so onEvent starts receiving Bluetooth and network
        // events.
        setRegisterEventBus();
        // Must come before the calls below, which all send their requests through this presenter.
        this.presenter = new HomePresenter(this);
        // Reports an app-open statistic; requireNonNull throws if the fragment has no activity at
        // this point.
        this.presenter.keyClick(KeyClickUrl.open(Objects.requireNonNull(getActivity()).getApplicationContext()));
        // Sent only when the current user has at least one baby, as loadVaccineData checks.
        loadVaccineData();
        // Sent only when a baby with a non-zero id is selected.
        loadNurserData();
        // 消息 - mob推送 - 上报注册ID
        MobPush.getRegistrationId(s -> {
            // The id can arrive after the fragment is detached; getString below needs it attached.
            if (null == this.getActivity()) return;
            // The request is built inside the callback because the registration id exists only
            // once the push SDK delivers it.
            Map<String, Object> map, baseParam;
            map = new HashMap<>(16);
            map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
            map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
            map.put(getString(R.string.url_base_key_mob_registration_id), s);
            // Wraps the timestamp, token and registration id with the endpoint path into the
            // common request parameters.
            baseParam = NetUtils.getBaseParam(getActivity(), "user/updataMobRegistrationID", map);
            this.presenter.updateMobRegistrationID(baseParam);
        });
        // 信息 - 获取数量
        getRecordMsg();
    }

    @Override
    protected void onEvent(MsgEvent event) {
        // Events can be delivered while detached, and getString and getActivity below need an
        // attached fragment.
        if (null == this.getActivity()) return;
        switch (event.getMsgCode()) {
            // 蓝牙 - 未连接
            case EventCode.BLE_CONNECT_BREAK:
                // 行为统计 - 蓝牙连接失败
                this.presenter.keyClick(KeyClickUrl.bleStatus(this.getActivity().getApplicationContext(), false));
                // This exact string is compared again in the weight-area click to send the user to
                // page 2.
                this.tvValue.setText(getString(R.string.home_value_not_connected));
                // 47 is the status-text size; setValue switches to 71 when a number is shown.
                this.tvValue.setTextSize(47);
                this.tvState.setText(getString(R.string.home_value_not_connected_eng));
                this.tvState.setVisibility(View.VISIBLE);
                this.ivStatus.setVisibility(View.GONE);
                this.tvUnit.setVisibility(View.GONE);
                this.tvBluetoothState.setText(getString(R.string.home_bluetooth_not_link));
                // The connection hint is shown in blue for both the disconnected and the manual
                // state.
                this.tvBluetoothState.setTextColor(Color.parseColor("#1A1FF3"));
                this.tvBluetoothState.setVisibility(View.VISIBLE);
                // An empty interval falls through to the red branch of showWeightGif, which resets
                // both the gif and the text colors.
                showWeightGif("");
                // Undoes the custom number font that setValue applies.
                MyUiUtils.setBaseFont(this.tvValue);
                MyUiUtils.setBaseFont(this.tvUnit);
                break;
            // 蓝牙 - 连接成功
            case EventCode.BLE_CONNECT_SUCCEED:
                // 行为统计 - 蓝牙连接成功
                this.presenter.keyClick(KeyClickUrl.bleStatus(this.getActivity().getApplicationContext(), true));
                // Ready state; ivStatus becomes visible only here, and setValue does not change
                // it.
                this.tvValue.setText(getString(R.string.home_value_ready));
                this.tvValue.setTextSize(47);
                this.tvState.setText(getString(R.string.home_value_ready_eng));
                this.tvState.setVisibility(View.VISIBLE);
                this.ivStatus.setVisibility(View.VISIBLE);
                this.tvUnit.setVisibility(View.GONE);
                this.tvBluetoothState.setVisibility(View.GONE);
                showWeightGif("");
                MyUiUtils.setBaseFont(this.tvValue);
                MyUiUtils.setBaseFont(this.tvUnit);
                break;
            // 称重 - 数据反馈
            case EventCode.BLE_ACCEPT_VALUE:
                // The payload is cast to String, so any other type throws ClassCastException. Only
                // the number changes, so the colors stay as the last interval left them.
                setValue((String) event.getObj());
                break;
            // 称重 - 体重值及体重区间
            case EventCode.CHANGE_HOME_VALUE:
                // The value is shown first and its interval then picks the colors; for example,
                // "0SD~1SD" turns the gif and text green.
                HomeValue homeValue = (HomeValue) event.getObj();
                setValue(homeValue.getValue());
                showWeightGif(homeValue.getInterval());
                break;
            // 称重 - 手动模式
            case EventCode.BLE_NOT_FACILITY:
                // This exact string makes a tap on the weight area open page 1.
                this.tvValue.setText(getString(R.string.home_value_manual));
                this.tvValue.setTextSize(47);
                this.tvState.setText(getString(R.string.home_value_manual_eng));
                this.tvState.setVisibility(View.VISIBLE);
                this.ivStatus.setVisibility(View.GONE);
                this.tvUnit.setVisibility(View.GONE);
                this.tvBluetoothState.setText(getString(R.string.home_bluetooth_not_link));
                this.tvBluetoothState.setTextColor(Color.parseColor("#1A1FF3"));
                this.tvBluetoothState.setVisibility(View.VISIBLE);
                showWeightGif("");
                MyUiUtils.setBaseFont(this.tvValue);
                MyUiUtils.setBaseFont(this.tvUnit);
                break;
            // 照护 - 刷新照护数据
            case EventCode.ON_NETWORK_AVAILABLE:
                // When the network returns, both cards are reloaded, and each load applies its own
                // baby check.
                loadNurserData();
                loadVaccineData();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_home_baby_avatar, R.id.cl_home_nurse, R.id.cl_home_record, R.id.iv_home_ble_status, R.id.fl_home_gif, R.id.cl_home_vaccine, R.id.ib_home_more})
    public void onViewClicked(View view) {
        // The cast assumes the host is MainActivity; it is null when detached, which the page and
        // baby-list branches check.
        final MainActivity activity = (MainActivity) this.getActivity();
        switch (view.getId()) {
            // 切换宝宝
            case R.id.iv_home_baby_avatar:
                if (null != activity) {
                    // Hands this fragment to the host's baby list.
                    activity.showBabyList(this);
                }
                break;
            // 照护
            case R.id.cl_home_nurse:
                // Nursing needs a selected baby with a real id.
                if (null == this.babyInfo || 0 == this.babyInfo.getId()) {
                    ToastUtils.showShort("请添加宝宝");
                } else {
                    final Intent intent = new Intent(this.getActivity(), NurseActivity.class);
                    jumpToActivity(intent);
                }
                break;
            // 消息
            case R.id.cl_home_record:
                if (null == this.babyInfo || 0 == this.babyInfo.getId()) {
                    ToastUtils.showShort("请添加宝宝");
                } else if (null != this.msg) {
                    final Intent intent = new Intent(this.getActivity(), RecordActivity.class);
                    // Passing the summary as an extra requires RecordMsg to be Serializable or
                    // Parcelable.
                    intent.putExtra(IntentFlag.OBJECT, this.msg);
                    jumpToActivity(intent);
                }
                break;
            // 蓝牙状态
            case R.id.iv_home_ble_status:
                if (null != activity) {
                    // Page index 2 is also where the disconnected weight tap leads.
                    activity.changeViewPage(2);
                }
                break;
            // 称重
            case R.id.fl_home_gif:
                // Routing depends on the displayed text. The manual text opens page 1, the
                // not-connected text opens page 2, and the ready text or a weight number does
                // nothing.
                final String s = tvValue.getText().toString();
                if (getString(R.string.home_value_manual).equals(s)) {
                    if (null != activity) {
                        activity.changeViewPage(1);
                    }
                } else if (getString(R.string.home_value_not_connected).equals(s)) {
                    if (null != activity) {
                        activity.changeViewPage(2);
                    }
                }
                break;
            // 疫苗
            case R.id.cl_home_vaccine:
                if (null == this.babyInfo || 0 == this.babyInfo.getId()) {
                    ToastUtils.showShort("请添加宝宝");
                } else if (!NetUtils.isNoneNetwork(this)) {
                    final Intent intent = new Intent(this.getActivity(), VaccineListActivity.class);
                    // The month number comes from the last vaccine response, or 0 if none has
                    // arrived yet.
                    intent.putExtra(IntentFlag.OBJECT, this.babyArg);
                    jumpToActivity(intent);
                }
                break;
            // 更多
            case R.id.ib_home_more:
                HomeMorePopup homeMorePopup = new HomeMorePopup(getActivity());
                homeMorePopup.setListeners(new HomeMorePopup.OnHomeMorePopupListeners() {
                    @Override
                    public void onShareClick(View view) {
                        // The share dialog hides its copy option, so only the platform targets
                        // below are offered.
                        new CommonShareDialog()
                                .setHideCopy(true)
                                .setDialogClickListener((view1, bean) -> {
                                    // The dialog can call back after the fragment is detached or
                                    // the user has logged out, so both are checked before sharing.
                                    final FragmentActivity fragmentActivity = getActivity();
                                    if (null == fragmentActivity) {
                                        return;
                                    }
                                    final User user = MyApplication.getCurrentUser();
                                    if (null == user) {
                                        return;
                                    }
                                    // The result id is the icon resource of the tapped target.
                                    // Each case shares the same title, text, user share URL and
                                    // image to one platform, then reports a share statistic.
                                    switch (bean.getResultId()) {
                                        case R.mipmap.common_share_qq:
                                            ShareUtils.shareWebUrl(fragmentActivity, QQ.NAME,
                                                    getString(R.string.app_name),
                                                    getString(R.string.share_app_content),
                                                    user.getShareurl(),
                                                    getString(R.string.share_app_img_url));
                                            // 行为统计 - 分享行为
                                            presenter.keyClick(KeyClickUrl.share(getActivity().getApplicationContext(), getString(R.string.url_key_click_qq)));
                                            break;
                                        case R.mipmap.common_share_qq_space:
                                            ShareUtils.shareWebUrl(fragmentActivity, QZone.NAME,
                                                    getString(R.string.app_name),
                                                    getString(R.string.share_app_content),
                                                    user.getShareurl(),
                                                    getString(R.string.share_app_img_url));
                                            // 行为统计 - 分享行为
                                            presenter.keyClick(KeyClickUrl.share(getActivity().getApplicationContext(), getString(R.string.url_key_click_qq)));
                                            break;
                                        case R.mipmap.common_share_wb:
                                            ShareUtils.shareWebUrl(fragmentActivity, SinaWeibo.NAME,
                                                    getString(R.string.app_name),
                                                    getString(R.string.share_app_content),
                                                    user.getShareurl(),
                                                    getString(R.string.share_app_img_url));
                                            // 行为统计 - 分享行为
                                            presenter.keyClick(KeyClickUrl.share(getActivity().getApplicationContext(), getString(R.string.url_key_click_sina)));
                                            break;
                                        case R.mipmap.common_share_wechat:
                                            ShareUtils.shareWebUrl(fragmentActivity, Wechat.NAME,
                                                    getString(R.string.app_name),
                                                    getString(R.string.share_app_content),
                                                    user.getShareurl(),
                                                    getString(R.string.share_app_img_url));
                                            // 行为统计 - 分享行为
                                            presenter.keyClick(KeyClickUrl.share(getActivity().getApplicationContext(), getString(R.string.url_key_click_wechat)));
                                            break;
                                        case R.mipmap.common_share_circle_of_friends:
                                            ShareUtils.shareWebUrl(fragmentActivity, WechatMoments.NAME,
                                                    getString(R.string.app_name),
                                                    getString(R.string.share_app_content),
                                                    user.getShareurl(),
                                                    getString(R.string.share_app_img_url));
                                            // 行为统计 - 分享行为
                                            presenter.keyClick(KeyClickUrl.share(getActivity().getApplicationContext(), getString(R.string.url_key_click_moments)));
                                            break;
                                        default:
                                            break;
                                    }
                                })
                                .show(getChildFragmentManager(), "ShareDialog");
                    }

                    @Override
                    public void onTipsClick(View view) {
                        jumpToActivity(HomeTipsActivity.class);
                    }

                    @Override
                    public void onDataClick(View view) {
                        jumpToActivity(HomeArticleActivity.class);
                    }

                    @Override
                    public void onScanClick(View view) {
                        // Scanning goes through the camera-permission check, never straight to the
                        // scanner.
                        checkPerms();
                    }
                });
                // Drops the popup below the more button with no offset, and END gravity lines up
                // their trailing edges.
                PopupWindowCompat.showAsDropDown(homeMorePopup, this.ivTitleMore,
                        0, 0, Gravity.END);
                break;
            default:
                break;
        }
    }

    /**
     * 功能描述 判断权限
     */
    private void checkPerms() {
        // When the camera permissions are missing, a hint dialog is shown. Its left button has an
        // empty handler, and its right button starts the permission screen; otherwise the scanner
        // opens directly.
        if (!EasyPermissions.hasPermissions(Objects.requireNonNull(getActivity()).getApplicationContext(), InitializationUtil.cameraPermissions)) {
            new CommonHintDialogBuilder(getActivity())
                    .setTitle(getString(R.string.perms_title_tip))
                    .setMessage(getString(R.string.perms_tip, getString(R.string.perms_camera), getString(R.string.perms_camera_tip)))
                    .setMessageTextSize(14)
                    .setTitleAndButtonTextSize(16)
                    .setRightBtnText(getString(R.string.perms_empower))
                    .setLeftClickListener(view -> {
                    })
                    .setRightClickListener(view -> intentPermissions())
                    .show();
        } else {
            jumpToActivity(ScanQRCodeActivity.class);
        }
    }

    /**
     * 功能描述 跳转获取权限
     */
    private void intentPermissions() {
        final Intent intent = new Intent(getActivity(), CommonPermissionActivity.class);
        // One display name goes with the camera permission list; the two extras are read by the
        // permission screen as a pair.
        final String[] permissionNames = new String[]{
                getString(R.string.perms_camera)};
        intent.putExtra(IntentFlag.PERMISSION_LIST, InitializationUtil.cameraPermissions);
        intent.putExtra(IntentFlag.PERMISSION_LIST_NAME, permissionNames);
        // The result comes back through onActivityResult under PERMISSION_REQUEST.
        jumpToActivityForResult(intent, IntentFlag.PERMISSION_REQUEST);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the message badge each time the fragment resumes, not just at first load.
        getRecordMsg();
    }

    @Override
    public void showCurrentVaccine(HomeVaccine data) {
        // A null response hides the whole vaccine card.
        if (null == data) {
            this.clVaccine.setVisibility(View.GONE);
        } else {
            // The month number is stored even when the list below is empty and the card gets
            // hidden.
            this.babyArg = data.getMonthNum();
            final List<HomeVaccine.CmListBean> list = data.getCmList();
            // Only the first entry is shown; a null or empty list hides the card.
            if (null != list && 0 != list.size()) {
                final HomeVaccine.CmListBean bean = list.get(0);
                this.tvVaccineTitle.setText(bean.getTitle());
                this.tvVaccineTime.setText("预计时间：" + bean.getEstimatedTime());
                this.clVaccine.setVisibility(View.VISIBLE);
            } else {
                this.clVaccine.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showRecordMsgList(RecordMsg data) {
        // Kept for the record-card tap, which passes it to RecordActivity.
        this.msg = data;
        final int totalNum = data.getTotalNum();
        // The badge appears only for a positive total; zero or a negative total hides it.
        if (totalNum > 0) {
            this.tvMsgCount.setText(String.valueOf(totalNum));
            this.tvMsgCount.setVisibility(View.VISIBLE);
        } else {
            this.tvMsgCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNurseData(HomeNurserData data) {
        // The time is always updated, but the subtitle changes only for known feed types.
        this.tvNurseTime.setText(data.getRecordTime());
        final int type = data.getFeedType();
        // Type 0 shows its amount in minutes and types 1 and 2 in ml; any other type leaves the
        // previous subtitle in place.
        switch (type) {
            // 亲喂
            case 0:
                this.tvNurseSubtitle.setText("上一次喂养：亲喂 " + data.getAmount() + " 分钟");
                break;
            // 瓶喂母乳
            case 1:
                this.tvNurseSubtitle.setText("上一次喂养：瓶喂母乳 " + data.getAmount() + " ml");
                break;
            // 奶粉
            case 2:
                this.tvNurseSubtitle.setText("上一次喂养：奶粉 " + data.getAmount() + " ml");
                break;
            default:
                break;
        }
    }

    /**
     * 功能描述 获取记录信息数量
     */
    private void getRecordMsg() {
        final User user = MyApplication.getCurrentUser();
        final int n = user.getBabyNum();
        // Users with no babies send no request, and the badge keeps its current state.
        if (0 == n) return;
        final Map<String, Object> map = new HashMap<>(16);
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        // The base parameters carry only the timestamp and token, with no baby id.
        final Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(),
                "doctorAdvice/queryDoctorAdviceByBabyList", map);
        this.presenter.loadRecordMsgList(baseParam);
    }

    /**
     * 功能描述 切换宝宝信息
     *
     * @param babyInfo 宝宝信息
     */
    public void switchBaby(MyUserData.BabysBean babyInfo) {
        // Accepts only a baby with a non-empty name. Otherwise it shows the hint text and keeps
        // the previous babyInfo and avatar.
        if (null != babyInfo && !MyStringUtils.isEmpty(babyInfo.getBabyName())) {
            this.babyInfo = babyInfo;
            // 大头娃娃
            MyImageUtils.showImageForUrlOrPath(this.getActivity(), babyInfo.getIcon(), this.ivBabyAvatar);
            // 大头娃娃名字
            this.tvBabyNickname.setText(babyInfo.getBabyName());
        } else {
            this.tvBabyNickname.setText(getString(R.string.home_not_current_baby_hint));
        }
    }

    /**
     * 功能描述 设置说明体重状态
     *
     * @param weightInterval 体重区间
     */
    private void showWeightGif(String weightInterval) {
        // Maps an interval label to a color group; a null label throws NullPointerException in the
        // String switch.
        int gifType;
        switch (weightInterval) {
            // "1SD~2SD" becomes 1 and "-2SD~-1SD" becomes 0, both orange. "0SD~1SD" becomes 3 and
            // "-1SD~0SD" becomes 2, both green. Any other label, including "", becomes -1 and goes
            // red.
            case "1SD~2SD":
                gifType = 1;
                break;
            case "-1SD~0SD":
                gifType = 2;
                break;
            case "-2SD~-1SD":
                gifType = 0;
                break;
            case "0SD~1SD":
                gifType = 3;
                break;
            default:
                gifType = -1;
                break;
        }
        // The gif, the number and the unit always get the same color, so they never disagree after
        // a change.
        switch (gifType) {
            case 0:
            case 1:
                // 状态 - gif动画 橙色
                MyImageUtils.showGifForUrlOrPath(getActivity(), R.mipmap.home_gif_orange, ivGif);
                this.tvValue.setTextColor(Color.parseColor("#F67929"));
                this.tvUnit.setTextColor(Color.parseColor("#F67929"));
                break;
            case 2:
            case 3:
                // 状态 - gif动画 绿色
                MyImageUtils.showGifForUrlOrPath(getActivity(), R.mipmap.home_gif_green, ivGif);
                this.tvValue.setTextColor(Color.parseColor("#5AB182"));
                this.tvUnit.setTextColor(Color.parseColor("#5AB182"));
                break;
            default:
                // 状态 - gif动画 红色
                MyImageUtils.showGifForUrlOrPath(getActivity(), R.mipmap.home_gif_red, ivGif);
                this.tvValue.setTextColor(Color.parseColor("#F6294E"));
                this.tvUnit.setTextColor(Color.parseColor("#F6294E"));
                break;
        }
    }

    /**
     * 功能描述 设置值
     *
     * @param value 值
     */
    private void setValue(String value) {
        // Swaps in the custom number font; requireNonNull throws if the fragment is detached.
        MyUiUtils.setCustomFont(Objects.requireNonNull(getActivity()), this.tvValue);
        MyUiUtils.setCustomFont(getActivity(), this.tvUnit);
        this.tvValue.setText(value);
        // 71 is the large size for a reading, against 47 for status text.
        this.tvValue.setTextSize(71);
        // A reading shows the unit and hides the English status line that the status events turn
        // on.
        this.tvUnit.setVisibility(View.VISIBLE);
        this.tvState.setVisibility(View.GONE);
    }

    /**
     * 功能描述 获取疫苗数据
     */
    public void loadVaccineData() {
        final User user = MyApplication.getCurrentUser();
        final int n = user.getBabyNum();
        // No babies means no request, and the vaccine card keeps whatever it last showed.
        if (0 == n) return;
        final Map<String, Object> map = new HashMap<>(16);
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        final Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(),
                "childcaremilestones/listVaccinationTwoMonth", map);
        this.presenter.getCurrentVaccine(baseParam);
    }

    /**
     * 功能描述 获取照护数据
     */
    public void loadNurserData() {
        // Skipped when no baby is selected or its id is 0, so the nursing card keeps its layout
        // text.
        if (null != this.babyInfo && 0 != this.babyInfo.getId()) {
            this.presenter.getNurserData(this.babyInfo.getId());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the camera-permission request started in intentPermissions is handled here.
        switch (requestCode) {
            case IntentFlag.PERMISSION_REQUEST:
                switch (resultCode) {
                    // All requested permissions were granted, so the scanner opens right away.
                    case IntentFlag.PERMISSION_ALL:
                        // 权限开启
                        jumpToActivity(ScanQRCodeActivity.class);
                        break;
                    // Partial and full refusal both show a single-button notice, and the scanner
                    // is not opened.
                    case IntentFlag.PERMISSION_PART:
                    case IntentFlag.PERMISSION_ALL_NO:
                        // 权限拒绝
                        new CommonHintDialogBuilder(getActivity())
                                .setMessage(getString(R.string.exception_not_permission_error))
                                .setLeftBtnText(getString(R.string.common_confirm))
                                .setShowOneBtn(true)
                                .show();
                        break;
                    default:
                        break;
                }
                break;
        }
    }
}
