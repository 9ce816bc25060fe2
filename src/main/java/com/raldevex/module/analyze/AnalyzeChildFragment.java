/*
 * Shows one growth measure of the current baby on a line chart with a sliding ruler, and sends a
 * chosen value through a chain of server calls. The measure is height, weight or head size, chosen
 * by the pageType argument. A value from the ruler, the AR measuring screen or a Bluetooth reading
 * goes through showValue, which plots it as a single point and sets currentNum and age;
 * getIntervalFromValue then asks the presenter for the interval that value falls in. The answer
 * arrives in showBabyInterval, where the flags refreshData, isChangeHomeValue and shareData decide
 * whether to save the value, notify the home page or fetch a share picture. A save ends in
 * showUpdateResult, which requests a doctor comment that showDoctorComment displays; the chart
 * style follows chartStatus, read from preferences and switched by ChangeData events.
 */
package com.raldevex.module.analyze;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.EventCode;
import com.raldevex.constants.IntentFlag;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.db.User;
import com.raldevex.module.analyze.entity.AnalyzeShareBg;
import com.raldevex.module.analyze.entity.ChangeData;
import com.raldevex.module.analyze.entity.DoctorComment;
import com.raldevex.module.analyze.entity.LineChartData;
import com.raldevex.module.analyze.presenter.AnalyzePresenter;
import com.raldevex.module.home.ArPointActivity;
import com.raldevex.module.home.HomeValue;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.url.ApiException;
import com.raldevex.url.MyGsonConverterFactory;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.LineChartUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.raldevex.view.LineChartInViewPager;
import com.raldevex.view.SlidingRuleView;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.ar.core.ArCoreApk;
import com.google.ar.core.exceptions.UnavailableDeviceNotCompatibleException;
import com.google.ar.core.exceptions.UnavailableUserDeclinedInstallationException;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 分析成长轨迹 孩子页面
 */
public class AnalyzeChildFragment extends AnalyzeView {

    /**
     * 页面展示类型，身高 、体重 、头围
     */
    private int pageType;
    /**
     * 当前宝宝数据点的容器
     */
    private List<LineChartData> babyAlone = new ArrayList<>();
    /**
     * 上一次刻度尺停留的刻度
     */
    private float currentNum;
    /**
     * 宝宝的具体信息
     */
    private MyUserData.BabysBean info;
    /**
     * 年龄天数
     */
    private int age;
    /**
     * 图表类型
     */
    private int chartStatus;
    /**
     * 单位
     */
    private String unit;
    /**
     * 是否刷新数据
     */
    private boolean refreshData;
    /**
     * 是否通知首页更新数值
     */
    private boolean isChangeHomeValue;
    /**
     * 是否需要请求区间以生成图片分享
     */
    private boolean shareData;

    /**
     * The views below are bound by id with ButterKnife. The visibility of ivShareBtn, btnSave,
     * btnMeasure, tvComment and tvPermission is changed from many callbacks, so together they form
     * the page state the user sees.
     */
    @BindView(R.id.iv_analyze_logo)
    ImageView ivLogo;
    @BindView(R.id.iv_analyze_child_top_btn)
    ImageView ivShareBtn;
    /**
     * While this notice is visible it also works as a flag: the share button then only shows a
     * toast. onError shows it for ANALYZE_NOT_PERMISSION; a Bluetooth connection, a ruler change
     * or a shown comment hides it.
     */
    @BindView(R.id.tv_analyze_child_permission)
    TextView tvPermission;
    @BindView(R.id.ll_analyze_child_rule)
    LinearLayout llRule;
    @BindView(R.id.tv_analyze_child_rule)
    TextView tvRule;
    @BindView(R.id.tv_analyze_child_unit)
    TextView tvUnit;
    @BindView(R.id.btn_analyze_child_measure)
    Button btnMeasure;
    @BindView(R.id.btn_analyze_child_save)
    Button btnSave;
    @BindView(R.id.analyze_child_rule_view)
    SlidingRuleView ruleView;
    @BindView(R.id.analyze_child_line_chart)
    LineChartInViewPager lineChart;
    @BindView(R.id.tv_analyze_child_comment)
    TextView tvComment;

    /**
     * Preferences file named by R.string.sp_name; here it is only read once, in initView, to get
     * the stored chart style.
     */
    private SharedPreferences sp;

    /**
     * Created in initData. getIntervalFromValue, updateBabyData, showUpdateResult and
     * showBabyInterval all call it, so none of them may run before initData.
     */
    private AnalyzePresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_analyze_child;
    }

    /**
     * The page type comes from the arguments. Without arguments pageType stays 0, no page branch
     * in this class matches, and the unit stays "cm".
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (null != arguments) {
            pageType = arguments.getInt("com.raldevex.ANALYZE_PAGE_TYPE");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView(View view) {
        setRegisterEventBus();
        tvUnit.setText(getString(R.string.analyze_unit_cm));
        unit = "cm";

        // The ruler starts in cm. Only page 1294 switches to kg here; pages 1293 and 1295 keep cm
        // and differ only in ruler line count, and only 1293 shows the measure button at start.
        ruleView.setUnit("cm");
        if (1294 == pageType) {
            unit = "kg";
            ruleView.setUnit("kg");
            ruleView.setLineCount(25);
        } else if (1293 == pageType) {
            ruleView.setLineCount(119);
            btnMeasure.setVisibility(View.VISIBLE);
        } else if (1295 == pageType) {
            ruleView.setLineCount(55);
        }

        // Runs on every ruler change. The label always updates, but the rest is skipped when the
        // parsed value equals currentNum: after a Bluetooth reading of 12.5, showValue(12.5) runs
        // first and the following setCurrentNum(12.5) stops at the check below.
        ruleView.setSlidListener((ruleNum, isUser) -> {
            tvRule.setText(ruleNum + unit);
            float value = Float.parseFloat(ruleNum);
            if (currentNum == value) {
                return;
            }
            currentNum = value;
            // The flag is true when code set the value; the code paths draw the point themselves,
            // so here only a user's drag redraws it.
            if (!isUser) {
                showValue(currentNum);
            }
            // Any changed value hides the share button; it only comes back when showBabyInterval
            // accepts an interval.
            ivShareBtn.setVisibility(View.GONE);
            // If save is already visible, the edit views are left as they are. Otherwise the first
            // change after a save, a comment or a permission notice restores the edit state: save
            // and measure are shown, comment and notice hidden.
            if (btnSave.getVisibility() == View.VISIBLE) {
                return;
            }
            btnSave.setVisibility(View.VISIBLE);
            btnMeasure.setVisibility(View.VISIBLE);
            tvComment.setVisibility(View.GONE);
            tvPermission.setVisibility(View.GONE);
        });
        // Chart style is kept in preferences. 0, which is also the default when the key is absent,
        // selects the base chart with the portrait logo; any other value selects the China chart.
        sp = getActivity().getSharedPreferences(getString(R.string.sp_name), Context.MODE_PRIVATE);
        if (null != sp) {
            chartStatus = sp.getInt(getString(R.string.sp_chart_status), 0);
        }
        if (chartStatus == 0) {
            ivLogo.setImageResource(R.mipmap.analyze_graph_logo_portrait);
            LineChartUtils.initLineChart(lineChart, pageType);
        } else {
            ivLogo.setImageResource(R.mipmap.analyze_chain_logo);
            LineChartUtils.initChinaLineChart(lineChart, pageType);
        }
        LineChartUtils.setLegend(lineChart);
        LineChartUtils.setMarker(getContext(), lineChart, pageType, 0);
        lineChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            // Clearing a chart selection hides the comment and offers save again; the measure
            // button keeps its visibility.
            @Override
            public void onNothingSelected() {
                tvComment.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData(View view) {
        // The presenter is created after initView has read chartStatus; then the chart for that
        // status is drawn and the baby's stored value is plotted.
        presenter = new AnalyzePresenter(this);
        if (chartStatus == 0) {
            showBaseLineChart();
        } else {
            showChinaLineChart();
        }
    }

    /**
     * 自己的广播
     *
     * @param msgEvent 信息事件
     */
    @Override
    protected void onEvent(MsgEvent msgEvent) {
        // Every event is ignored while no user is logged in.
        User user = MyApplication.getCurrentUser();
        if (null == user) {
            return;
        }
        int msgCode = msgEvent.getMsgCode();
        // On a baby change, changeBaseLine rebuilds the chart and already parses info and moves
        // the ruler. Info is then parsed again from the same user JSON, this page's stored value
        // is plotted, and the page returns to edit state.
        if (EventCode.CHANGE_BABY_SUCCEED == msgCode) {
            //显示对应的折线图并且添加宝宝曲线。
            changeBaseLine();
            info = GsonUtils.getGson().fromJson(user.getBabys(), MyUserData.BabysBean.class);
            if (null == info) {
                return;
            }
            if (1294 == pageType) {
                showValue((float) info.getBabyWeight());
            } else if (1293 == pageType) {
                showValue((float) info.getBabyHeight());
            } else if (1295 == pageType) {
                showValue((float) info.getBabyHeadSize());
            }
            tvComment.setVisibility(View.GONE);
            btnSave.setVisibility(View.VISIBLE);
        } else if (EventCode.BLE_ACCEPT_VALUE == msgCode) {
            // Bluetooth readings apply only to the weight page (1294); a reading of 0 or below is
            // dropped.
            if (1294 != pageType) {
                return;
            }
            float value = Float.parseFloat((String) msgEvent.getObj());
            if (value <= 0) {
                return;
            }
            // Both flags make showBabyInterval save the reading and notify the home page without a
            // tap, unless the interval is -3SD or 3SD, which asks first; so save is hidden here.
            btnSave.setVisibility(View.GONE);
            refreshData = true;
            isChangeHomeValue = true;
            showValue(value);
            ruleView.setCurrentNum(value);
            //刷新数据
            getIntervalFromValue();
        } else if (EventCode.BLE_CONNECT_SUCCEED == msgCode) {
            // After a Bluetooth connection the permission notice is dropped and save is offered
            // again.
            if (tvPermission.getVisibility() == View.VISIBLE) {
                tvPermission.setVisibility(View.GONE);
                btnSave.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 接收EventBus发送过来的消息
     *
     * @param msg 返回的消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeData msg) {
        // Type 528 switches to the China chart and 529 to the base chart. chartStatus changes only
        // in memory here; the preference is not written.
        if (528 == msg.getType()) {
            chartStatus = 1;
            ivLogo.setImageResource(R.mipmap.analyze_chain_logo);
            LineChartUtils.clearChainLineChartData(lineChart);
            LineChartUtils.initChinaLineChart(lineChart, pageType);
            LineChartUtils.setLegend(lineChart);
            showChinaLineChart();
        } else if (529 == msg.getType()) {
            // Only the switch to the base chart resets the FirstFragment refresh flag, so
            // showBaseLineChart then draws with refresh false.
            chartStatus = 0;
            ivLogo.setImageResource(R.mipmap.analyze_graph_logo_portrait);
            //删除原有数据
            cleanRefresh();
            LineChartUtils.clearChainLineChartData(lineChart);
            LineChartUtils.initLineChart(lineChart, pageType);
            LineChartUtils.setLegend(lineChart);

            showBaseLineChart();
        }
    }


    @OnClick({R.id.iv_analyze_child_top_btn, R.id.btn_analyze_child_measure, R.id.btn_analyze_child_save, R.id.btn_analyze_child_screen})
    void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_analyze_child_measure:
                // AR measuring starts only when ARCore is installed and supported. The permission
                // check then chooses between the permission dialog and the AR screen.
                if (checkArCoreAvailability()) {
                    checkPerms(1);
                }
                break;
            case R.id.btn_analyze_child_save:
                // Saves whatever the ruler currently shows, parsed from its string.
                float save = Float.parseFloat(ruleView.getCurrentNum());
                saveHeight(save);
                break;
            case R.id.btn_analyze_child_screen:
                // The landscape screen gets the page type and the current one-point list. The
                // runtime cast only checks for ArrayList, which holds because babyAlone is created
                // as one.
                Intent i = new Intent(getActivity(), AnalyzeLandscapeActivity.class);
                i.putExtra(IntentFlag.TYPE, pageType);
                i.putParcelableArrayListExtra(IntentFlag.OBJECT, (ArrayList<? extends Parcelable>) babyAlone);
                jumpToActivity(i);
                break;
            case R.id.iv_analyze_child_top_btn:
                // Sharing is refused while the permission notice shows, or while currentNum is 0.
                // Otherwise shareData makes showBabyInterval go on to request the share picture
                // once the interval arrives.
                if (tvPermission.getVisibility() == View.VISIBLE) {
                    ToastUtils.showShort(getString(R.string.analyze_share_not_permission));
                    return;
                }
                if (currentNum == 0) {
                    ToastUtils.showShort(getString(R.string.analyze_current_num_error));
                    return;
                }
                shareData = true;
                //获取当前保存的前后区间
                getIntervalFromValue();
                break;
        }
    }

    /**
     * 保存数据
     *
     * @param save 保存的值
     */
    private void saveHeight(float save) {
        // Needs a baby with a non-zero id; otherwise a toast asks the user to add one and nothing
        // changes.
        if (null == info || info.getId() == 0) {
            ToastUtils.showShort("请添加宝宝");
            return;
        }
        // Hides the edit buttons, then plots the value, which also sets the currentNum and age the
        // request reads, then asks for the interval. refreshData makes showBabyInterval save the
        // value, and shareData is cleared so the same answer does not start a share.
        btnSave.setVisibility(View.GONE);
        btnMeasure.setVisibility(View.GONE);
        showValue(save);

        //刷新数据
        getIntervalFromValue();

        refreshData = true;
        shareData = false;
    }

    /**
     * 检查是否支持Ar功能
     */
    private boolean checkArCoreAvailability() {
        // Returns true only for SUPPORTED_INSTALLED. Every other state is reported to crash
        // reporting, the user is told, and false is returned.
        ArCoreApk.Availability availability = ArCoreApk.getInstance().checkAvailability(getActivity());
        switch (availability) {
            case SUPPORTED_INSTALLED:
                return true;
            // With ARCore old or missing, the user is asked to install it and requestInstall is
            // called. Install exceptions are only reported, and false is returned in every case,
            // so the measure tap has to be repeated after installing.
            case SUPPORTED_APK_TOO_OLD:
            case SUPPORTED_NOT_INSTALLED:
                try {
                    postErrInfo(availability.toString());
                    Toast.makeText(getActivity(), "请在应用市场，下载Google Play Services for AR ",
                            Toast.LENGTH_LONG).show();
                    ArCoreApk.getInstance().requestInstall(getActivity(), true);
                } catch (UnavailableDeviceNotCompatibleException e) {
                    postErrInfo(e.getMessage());
                    e.printStackTrace();
                } catch (UnavailableUserDeclinedInstallationException e) {
                    postErrInfo(e.getMessage());
                    e.printStackTrace();
                }
                return false;
            case UNSUPPORTED_DEVICE_NOT_CAPABLE:
                // Display an appropriate message to the user and return gracefully.
                postErrInfo("ArCoreApk.Availability.UNSUPPORTED_DEVICE_NOT_CAPABLE");
                Toast.makeText(getActivity(), "此设备不支持ARCore", Toast.LENGTH_LONG).show();
                return false;
            // Any other state, such as ARCore's unknown or still-checking states, shows an
            // explanation dialog whose right button opens a web page, plus a toast.
            default:
                postErrInfo(availability.toString());
                new CommonHintDialogBuilder(getActivity())
                        .setTitle("说明如下")
                        .setMessage("测量功能需要下载Google Play Services for AR才能使用，适配情况如下，最新的机型可能未标注，可以在链接下载试试。如下载安装后，仍无法使用，可能该手机无法使用AR功能")
                        .setMessageTextSize(14)
                        .setTitleAndButtonTextSize(16)
                        .setRightBtnText("去查看")
                        .setLeftClickListener(v -> {
                        })
                        .setRightClickListener(v -> goBrowser())
                        .show();
                Toast.makeText(getActivity(), "未知错误", Toast.LENGTH_LONG).show();
                return false;
        }
    }

    /**
     * 发送异常信息到腾讯Bugly
     *
     * @param msg 异常信息
     */
    private void postErrInfo(String msg) {
        // Sets the user's phone number as the report user id when someone is logged in, and the
        // device name. The message is then posted as a caught exception, so it is reported without
        // crashing.
        User user = MyApplication.getCurrentUser();
        if (null != user) {
            CrashReport.setUserId(user.getPhoneNumber());
        }
        //下面这句代码可以指定当前发生的bug所在的设备
        CrashReport.setDeviceModel(getActivity(), Build.DEVICE);
        CrashReport.postCatchedException(new Throwable(msg));
    }

    /**
     * 跳转至浏览器下载
     */
    private void goBrowser() {
        // Opens a fixed web page through ACTION_VIEW in whatever app handles it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://mall.bilibili.com/act/aicms/NPzTpsZ8h.html"));
        startActivity(intent);
    }

    /**
     * 检查权限
     *
     * @param requestCode 请求码
     */
    private void checkPerms(int requestCode) {
        // Needs every permission in InitializationUtil.cameraAndWritePermissions. If any is
        // missing, a dialog offers the permission screen; otherwise the AR screen opens directly.
        if (!EasyPermissions.hasPermissions(getActivity(), InitializationUtil.cameraAndWritePermissions)) {
            new CommonHintDialogBuilder(getActivity()).setTitle(getString(R.string.perms_title_tip))
                    .setMessage(getString(R.string.perms_tip, getString(R.string.perms_camera_and_sd), getString(R.string.perms_camera_and_sd2)))
                    .setMessageTextSize(14)
                    .setTitleAndButtonTextSize(16)
                    .setRightBtnText(getString(R.string.perms_empower))
                    .setLeftClickListener(v -> {
                    })
                    .setRightClickListener(v -> intentPermissions())
                    .show();
        } else {
            goIntentAR();
        }
    }

    /**
     * Request code 1033 routes the AR result to onActivityResult, which saves the measured height.
     */
    private void goIntentAR() {
        Intent intent = new Intent(getActivity(), ArPointActivity.class);
        startActivityForResult(intent, 1033);
    }

    /**
     * 跳转到请求权限页面
     */
    private void intentPermissions() {
        // Sends the permission list with display names for camera and storage; the result returns
        // under IntentFlag.PERMISSION_REQUEST.
        Intent intent = new Intent(getContext(), CommonPermissionActivity.class);
        String[] perm = new String[]{getString(R.string.perms_camera), getString(R.string.perms_SD)};
        intent.putExtra(IntentFlag.PERMISSION_LIST, InitializationUtil.cameraAndWritePermissions);
        intent.putExtra(IntentFlag.PERMISSION_LIST_NAME, perm);
        jumpToActivityForResult(intent, IntentFlag.PERMISSION_REQUEST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A full grant opens the AR screen; a partial grant or none shows a one-button notice.
        if (requestCode == IntentFlag.PERMISSION_REQUEST) {
            switch (resultCode) {
                case IntentFlag.PERMISSION_ALL:
                    goIntentAR();
                    break;
                case IntentFlag.PERMISSION_PART:
                case IntentFlag.PERMISSION_ALL_NO:
                    new CommonHintDialogBuilder(getActivity())
                            .setMessage(getString(R.string.exception_not_permission_error))
                            .setLeftBtnText(getString(R.string.common_confirm))
                            .setShowOneBtn(true)
                            .show();
                    break;
            }
        } else if (requestCode == 1001) {
            // Request code 1001 only produces a toast when its result is not RESULT_OK.
            if (resultCode != Activity.RESULT_OK) {
                Toast.makeText(getActivity(), "ARCore 安装失败", Toast.LENGTH_LONG).show();
            }
        } else if (requestCode == 1033) {
            // On success the AR screen returns the height as the string extra "height". It is
            // parsed into currentNum and saved like a tapped save.
            if (resultCode == Activity.RESULT_OK) {
                String height = data.getStringExtra("height");
                currentNum = Float.parseFloat(height);
                saveHeight(currentNum);
            }

        }
    }

    @Override
    public void onError(int errCode, String msg) {
        // A missing-permission error shows the notice, which then blocks sharing. Error code -111
        // brings save and measure back; any other code goes to the base handler.
        if (errCode == ApiException.ANALYZE_NOT_PERMISSION) {
            tvPermission.setVisibility(View.VISIBLE);
        } else if (-111 == errCode) {
            btnSave.setVisibility(View.VISIBLE);
            btnMeasure.setVisibility(View.VISIBLE);
        } else {
            super.onError(errCode, msg);
        }
    }

    /**
     * Handles the presenter's answer to a value update. It tells other pages to refresh history,
     * then asks for a doctor comment with the same age, gender, item and value as the interval
     * request, but the standard type here is always the WHO value, whatever chartStatus is.
     */
    @Override
    public void showUpdateResult(BaseEntity data) {
        //发送通知告诉Home页面更新宝宝信息。
        EventBus.getDefault().post(new MsgEvent(EventCode.REFRESH_HISTORY_DATA));
        //请求评语内容
        Map<String, Object> map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        //请求测试月龄
        map.put(getString(R.string.url_analyze_key_baby_age), age);
        //请求测试性别
        map.put(getString(R.string.url_analyze_baby_gender), info.getBabyGender() == 0 ? getString(R.string.url_analyze_value_baby_gender_male) : getString(R.string.url_analyze_value_baby_gender_female));
        //请求测试项目
        if (1293 == pageType) {
            map.put(getString(R.string.url_analyze_key_item), getString(R.string.url_analyze_value_item_height));
        } else if (1294 == pageType) {
            map.put(getString(R.string.url_analyze_key_item), getString(R.string.url_analyze_value_item_weight));
        } else if (1295 == pageType) {
            map.put(getString(R.string.url_analyze_key_item), getString(R.string.url_analyze_value_item_head_size));
        }
        //请求标准类型
        map.put(getString(R.string.url_base_key_type), getString(R.string.url_analyze_value_who));
        map.put(getString(R.string.url_analyze_value), currentNum);
        // NetUtils.getBaseParam wraps the map with the path "comment/get"; the answer arrives in
        // showDoctorComment.
        Map<String, Object> comment = NetUtils.getBaseParam(getActivity(), "comment/get", map);
        presenter.getDoctorComment(comment);
    }

    @Override
    public void showDoctorComment(String result) {
        // The result is parsed as a JSON array of DoctorComment. Null or empty leaves the page
        // unchanged; otherwise the comment replaces the save and measure buttons and the
        // permission notice.
        Type type = GsonUtils.getListType(DoctorComment.class);
        List<DoctorComment> comments = GsonUtils.getGson().fromJson(result, type);
        if (null == comments || comments.size() <= 0) {
            return;
        }
        MyUiUtils.showCustomText(tvComment, comments);
        tvComment.setVisibility(View.VISIBLE);
        btnSave.setVisibility(View.GONE);
        btnMeasure.setVisibility(View.GONE);
        tvPermission.setVisibility(View.GONE);
    }

    @Override
    public void showBabyInterval(String interval) {
        // An empty interval closes the loading dialog and hides sharing, but the steps below still
        // run with it.
        if (MyStringUtils.isEmpty(interval)) {
            closeLoadingDialog();
            ivShareBtn.setVisibility(View.GONE);
        }

        // Only runs for a pending save. Interval -3SD or 3SD asks for confirmation: cancel returns
        // to edit state and confirm saves. Any other interval shows sharing and saves at once.
        if (refreshData) {
            if ("-3SD".equals(interval) || "3SD".equals(interval)) {
                ivShareBtn.setVisibility(View.GONE);
                // The ternary puts the concatenation in its else branch. On the weight page a
                // value of 30.5 gives the first text, then "30.5kg" in quotes, then the second
                // text; other pages show only the second text.
                new CommonHintDialogBuilder(getActivity())
                        .setMessage(1294 != pageType ? getString(R.string.analyze_value_error_second) : getString(R.string.analyze_value_error_first) + "\"" + currentNum + "kg\"" + getString(R.string.analyze_value_error_second))
                        .setRightBtnText(getString(R.string.common_submit))
                        .setLeftClickListener(v -> {
                            btnSave.setVisibility(View.VISIBLE);
                            btnMeasure.setVisibility(View.VISIBLE);
                            tvComment.setVisibility(View.GONE);
                            ivShareBtn.setVisibility(View.GONE);
                        })
                        .setRightClickListener(v -> updateBabyData())
                        .show();
            } else {
                ivShareBtn.setVisibility(View.VISIBLE);
                updateBabyData();
            }
            // Cleared once handled, so a later interval answer, for example one for sharing, does
            // not save again.
            refreshData = false;
        }

        // The home page receives the interval and currentNum formatted by double2String with 2 as
        // the precision argument.
        if (isChangeHomeValue) {
            //通知Home页面更改悬浮框数据
            HomeValue homeValue = new HomeValue(interval, MyStringUtils.double2String(currentNum, 2));
            EventBus.getDefault().post(new MsgEvent(EventCode.CHANGE_HOME_VALUE, homeValue));
            isChangeHomeValue = false;
        }

        // On an empty interval the share path stops with a toast; shareData stays set until
        // showShareBg clears it.
        if (shareData) {
            if (TextUtils.isEmpty(interval)) {
                ToastUtils.showShort("区间值为空，请确定值是否正常");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
            params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
            params.put(getString(R.string.url_baby_info_key_id), info.getId());
            params.put(getString(R.string.url_analyze_key_pdf_type), MyStringUtils.getAnalyzeType(pageType));
            params.put(getString(R.string.url_analyze_key_interval), interval);
            // Requests the share background for this baby, measure type and interval; the answer
            // arrives in showShareBg.
            Map<String, Object> share = NetUtils.getBaseParam(getActivity(), "baby/pic/WithProperlyRecord/sharePicWithRecord", params);
            presenter.getShareBgFromInterval(share);
        }
    }

    @Override
    public void showShareBg(AnalyzeShareBg bg) {
        // Opens the share screen with the background object. Clearing shareData keeps later
        // interval answers from sharing again.
        Intent intent = new Intent(getActivity(), AnalyzeShareActivity.class);
        intent.putExtra(IntentFlag.OBJECT, bg);
        jumpToActivity(intent);
        shareData = false;
    }

    /**
     * 改变拆线图基准曲线显示
     */
    private void changeBaseLine() {
        // Rebuilds the chart for the current chartStatus. Only the base branch resets the
        // FirstFragment refresh flag before drawing, so the base chart is drawn with refresh
        // false.
        if (chartStatus == 0) {
            ivLogo.setImageResource(R.mipmap.analyze_graph_logo_portrait);
            //删除原有数据
            cleanRefresh();
            LineChartUtils.clearChainLineChartData(lineChart);
            LineChartUtils.initLineChart(lineChart, pageType);
            LineChartUtils.setLegend(lineChart);

            showBaseLineChart();
        } else {
            ivLogo.setImageResource(R.mipmap.analyze_chain_logo);
            //删除原有数据
            LineChartUtils.clearChainLineChartData(lineChart);
            LineChartUtils.initChinaLineChart(lineChart, pageType);
            LineChartUtils.setLegend(lineChart);

            showChinaLineChart();
        }
    }

    /**
     * 更新宝宝当前身高体重
     */
    private void updateBabyData() {
        // Sends currentNum with the baby id to this page's update endpoint. info must be set,
        // because its id is read; a pageType outside 1293, 1294 and 1295 sends nothing.
        Map<String, Object> map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        map.put(getString(R.string.url_baby_info_key_id), info.getId());

        if (1293 == pageType) {
            map.put(getString(R.string.url_analyze_key_height), currentNum);
            Map<String, Object> heightMap = NetUtils.getBaseParam(getActivity(), "baby/height", map);
            presenter.babyUpdateHeight(heightMap);
        } else if (1294 == pageType) {
            map.put(getString(R.string.url_analyze_key_weight), currentNum);
            Map<String, Object> weightMap = NetUtils.getBaseParam(getActivity(), "baby/weight", map);
            presenter.babyUpdateWeight(weightMap);
        } else if (1295 == pageType) {
            map.put(getString(R.string.url_baby_info_key_head_size), currentNum);
            Map<String, Object> headMap = NetUtils.getBaseParam(getActivity(), "baby/headSize", map);
            presenter.babyUpdateHeadCircle(headMap);
        }
    }

    /**
     * 显示基本图表
     */
    void showBaseLineChart() {
        // Finds FirstFragment in this fragment's manager and passes its refresh flag to the chart
        // helper. A missing manager, FirstFragment, user or baby JSON each ends the method without
        // drawing.
        final FragmentManager fm = getFragmentManager();
        if (null == fm) {
            return;
        }
        List<Fragment> list = fm.getFragments();
        FirstFragment homeF = null;
        //遍历所有Fragment
        for (Fragment f : list) {
            //如果是FirstFragment页面，那么就直接跳出循环
            if (f instanceof FirstFragment) {
                homeF = (FirstFragment) f;
                break;
            }
        }
        if (homeF == null) {
            return;
        }
        //是否刷新过数据
        boolean refresh = homeF.isRefresh();
        User u = MyApplication.getCurrentUser();
        if (null == u) {
            return;
        }
        info = GsonUtils.getGson().fromJson(u.getBabys(), MyUserData.BabysBean.class);
        if (null == info) {
            return;
        }
        // Each case draws the reference curves, moves the ruler to the stored value and plots it.
        // Only the weight case switches the label and ruler to kg again.
        switch (pageType) {
            case 1293:
                //显示身高曲线
                LineChartUtils.showHeightLineChart(getActivity(), lineChart, info, refresh);
                float babyHeight = (float) info.getBabyHeight();
                ruleView.setCurrentNum(babyHeight);
                showValue(babyHeight);
                break;
            case 1294:
                tvUnit.setText(getString(R.string.analyze_unit_kg));
                unit = "kg";
                ruleView.setUnit("kg");
                //显示体重曲线
                LineChartUtils.showWeightLineChart(getActivity(), lineChart, info, refresh);
                float babyWeight = (float) info.getBabyWeight();
                ruleView.setCurrentNum(babyWeight);
                showValue(babyWeight);
                break;
            case 1295:
                //显示头围曲线
                LineChartUtils.showHeadCircleLineChart(getActivity(), lineChart, info, refresh);
                float babyHead = (float) info.getBabyHeadSize();
                ruleView.setCurrentNum(babyHead);
                showValue(babyHead);
                break;
        }
    }

    /**
     * 显示拆线图上中国标准
     */
    void showChinaLineChart() {
        // Uses the same lookup as showBaseLineChart, so FirstFragment must exist for anything to
        // be drawn, though the China chart helpers take no refresh flag.
        final FragmentManager fm = getFragmentManager();
        if (null == fm) {
            return;
        }
        List<Fragment> list = fm.getFragments();
        FirstFragment homeF = null;
        //遍历所有Fragment
        for (Fragment f : list) {
            //如果是FirstFragment页面，那么就直接跳出循环
            if (f instanceof FirstFragment) {
                homeF = (FirstFragment) f;
                break;
            }
        }
        if (homeF == null) {
            return;
        }
        homeF.isRefresh();
        User u = MyApplication.getCurrentUser();
        if (null == u) {
            return;
        }
        info = GsonUtils.getGson().fromJson(u.getBabys(), MyUserData.BabysBean.class);
        if (null == info) {
            return;
        }
        switch (pageType) {
            case 1293:
                //显示身高曲线
                LineChartUtils.showChinaHeightLineChart(getActivity(), lineChart, info);
                float babyHeight = (float) info.getBabyHeight();
                ruleView.setCurrentNum(babyHeight);
                showValue(babyHeight);
                break;
            case 1294:
                tvUnit.setText(getString(R.string.analyze_unit_kg));
                unit = "kg";
                ruleView.setUnit("kg");
                //显示体重曲线
                LineChartUtils.showChinaWeightLineChart(getActivity(), lineChart, info);
                float babyWeight = (float) info.getBabyWeight();
                ruleView.setCurrentNum(babyWeight);
                showValue(babyWeight);
                break;
            case 1295:
                //显示头围曲线
                LineChartUtils.showChinaHeadCircleLineChart(getActivity(), lineChart, info);
                float babyHead = (float) info.getBabyHeadSize();
                ruleView.setCurrentNum(babyHead);
                showValue(babyHead);
                break;
        }
    }

    /**
     * 显示数据
     *
     * @param num 显示的数据
     */
    private void showValue(float num) {
        // Does nothing until info is loaded. It sets currentNum and age, replaces babyAlone with
        // the single point (age, num), so the chart shows only the latest value, and moves the
        // marker to that point.
        if (null == info) {
            return;
        }
        currentNum = num;
        //设置对应的折线图。
        age = MyTimeUtils.countBabyAgeForTime(info.getBabyBirthday(), MyTimeUtils.millis2String(System.currentTimeMillis(), MyTimeUtils.DatePattern.ONLY_DAY), MyTimeUtils.DatePattern.ONLY_DAY);
        babyAlone.clear();

        LineChartData newData = new LineChartData(age, num);
        babyAlone.add(newData);

        LineChartUtils.showBabyHistoryData(getActivity(), lineChart, babyAlone, "baby数据", true);
        //刷新MarkView
        LineChartUtils.refreshMarker(lineChart, babyAlone.get(0));
    }

    /**
     * 获取年龄区间数据
     */
    private void getIntervalFromValue() {
        // Sets a static switch on the shared Gson converter before each interval request; nothing
        // in this class sets it back.
        MyGsonConverterFactory.changeNullString = false;

        Map<String, Object> map = new HashMap<>();
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());

        //请求标准类型
        map.put(getString(R.string.url_base_key_type), getString(chartStatus == 0 ? R.string.url_analyze_value_who : R.string.url_analyze_value_china));
        //请求测试项目
        if (1293 == pageType) {
            map.put(getString(R.string.url_analyze_key_item), getString(R.string.url_analyze_value_item_height));
        } else if (1294 == pageType) {
            map.put(getString(R.string.url_analyze_key_item), getString(R.string.url_analyze_value_item_weight));
        } else if (1295 == pageType) {
            map.put(getString(R.string.url_analyze_key_item), getString(R.string.url_analyze_value_item_head_size));
        }
        //请求测试月龄
        map.put(getString(R.string.url_analyze_key_baby_age), age);
        //请求测试性别
        map.put(getString(R.string.url_analyze_baby_gender), info.getBabyGender() == 0 ? getString(R.string.url_analyze_value_baby_gender_male) : getString(R.string.url_analyze_value_baby_gender_female));
        //请求测试值
        map.put(getString(R.string.url_analyze_value), currentNum);
        // Reads age, info and currentNum as showValue left them, so showValue must run first; the
        // answer goes to showBabyInterval.
        Map<String, Object> baseParam = NetUtils.getBaseParam(getActivity(), "comment/interval7/getInterval", map);
        presenter.getBabyIntervalFromValue(baseParam);
    }

    /**
     * 重置FirstFragment的刷新标记
     */
    private void cleanRefresh() {
        // Clears the refresh flag on every FirstFragment in the manager; the loop does not stop at
        // the first match.
        FragmentManager fm = getFragmentManager();
        if (null == fm) {
            return;
        }
        List<Fragment> list = fm.getFragments();
        for (Fragment f : list) {
            if (f instanceof FirstFragment) {
                ((FirstFragment) f).setRefresh(false);
            }
        }
    }
}
