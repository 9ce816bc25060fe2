package com.raldevex.module.me;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.EventCode;
import com.raldevex.constants.IntentFlag;
import com.raldevex.MsgEvent;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.common.CommonHintDialogBuilder;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.common.CommonSelectImageDialog;
import com.raldevex.db.User;
import com.raldevex.module.login.LoginActivity;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.login.presenter.UserPresenter;
import com.raldevex.module.me.entity.AppVersion;
import com.raldevex.module.webview.WebPrivacyActivity;
import com.raldevex.receiver.DownloadReceiver;
import com.raldevex.url.KeyClickUrl;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyActivityUtils;
import com.raldevex.utils.MyAppUtils;
import com.raldevex.utils.MyDataCleanManager;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.baidu.speech.utils.LogUtil;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import okhttp3.RequestBody;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Profile tab. It shows the user, checks for a new app version, tracks unread messages, and
 * handles avatar change, logout and account cancellation. UserPresenter results arrive through the
 * show* callbacks.
 */
public class MeFragment extends MeFragmentView {

    @BindView(R.id.iv_common_title_bar_exit)
    ImageView ivExit;
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvCommonTitleBarText;
    @BindView(R.id.iv_me_avatar)
    RoundedImageView ivMeAvatar;
    @BindView(R.id.tv_me_nickname)
    TextView tvMeNickname;
    @BindView(R.id.tv_me_id)
    TextView tvMeId;
    @BindView(R.id.v_common_title_bar_line)
    View vLine;
    //版本信息
    @BindView(R.id.tv_me_version_info)
    TextView tvInfo;
    @BindView(R.id.tv_me_about)
    TextView tvMeAbout;
    //未读
    @BindView(R.id.tv_unread)
    TextView tvUnread;

    /**
     * Set by the host through setRefreshUnreadCallBack. While it is null, unread counts only
     * update this screen.
     */
    RefreshUnreadBack refreshCallBack;

    private UserPresenter presenter;

    //判断是否是检测版本
    private boolean isCheckUpdate;

    //用于判断是否是退出登录
    private boolean isLoginOut;
    //接收下载对象
    private DownloadReceiver receiver;
    //消息数量
    private String messageNum;

    @Override
    protected void initView(View view) {
        tvCommonTitleBarText.setText(getString(R.string.main_btn_me));
        ivExit.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);
        // Needed so onEvent receives MsgEvent posts such as the nickname change.
        setRegisterEventBus();
    }

    @Override
    protected void initData(View view) {
        LogUtil.e("initData");
        // The presenter is created before the user check, so clicks and getMessage still have one
        // when no user is stored.
        presenter = new UserPresenter(this);
        User user = MyApplication.getCurrentUser();
        // With no stored user the profile views keep their layout defaults, and the automatic
        // version check is skipped.
        if (user == null) {
            return;
        }
        MyImageUtils.showImageForUrlOrPath(getActivity(), user.getIcon(), ivMeAvatar);
        tvMeNickname.setText(user.getUsername());
        String stringBuilder = "ID: " + user.getMykodaId();
        // A null ID prints as "ID: null", since Java string concatenation renders null that way.
        tvMeId.setText(stringBuilder);
        // 检测更新
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        keyValues.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        Map<String, Object> stringStringMap = NetUtils.getBaseParam(getActivity(), "user/getAppVersion", keyValues);
        // Automatic check: isCheckUpdate stays false, so showAppVersion shows nothing when the app
        // is already current.
        presenter.checkVersion(stringStringMap);
        // For version name "1.2.0" this gives "(版本号V1.2.0)", appended after the label in a grey 14
        // style.
        String versionString = "(版本号V" + AppUtils.getAppVersionName() + ")";
        tvMeAbout.setText(MyStringUtils.setStringToBgSize(false, "关于我们 ", versionString, "#999999", 14, false));
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("onResume");
        // Runs on every resume, so the unread count refreshes after returning from the feedback
        // screen.
        getMessage();
    }

    public void getMessage() {
        LogUtil.e("getMessage");
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        keyValues.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        // Before initData has created the presenter the request is skipped. The next resume tries
        // again.
        if (presenter != null) {
            Map<String, Object> stringStringMap = NetUtils.getBaseParam(getActivity(), "advice/countUserNotRead", keyValues);
            presenter.getUserHelpListNewMessage(stringStringMap);
        }
    }

    @Override
    protected void onEvent(MsgEvent event) {
        switch (event.getMsgCode()) {
            // 昵称修改成功
            case EventCode.CHANGE_NICKNAME_SUCCEED: {
                // The event object must be a String; any other type fails the cast.
                String nickname = (String) event.getObj();
                tvMeNickname.setText(nickname);
                break;
            }
            // 清除未读
            case EventCode.CLEAN_MESSAGE_DATA: {
                // Only the badge is cleared here.
                tvUnread.setVisibility(View.GONE);
                tvUnread.setText("");
                break;
            }
            default:
                break;
        }
    }

    @OnClick({R.id.iv_me_avatar, R.id.tv_me_about, R.id.tv_me_bind_phone, R.id.layout_me_cancellation, R.id.tv_me_login_out, R.id.tv_me_change, R.id.tv_me_intro, R.id.tv_me_feedback, R.id.ll_me_version, R.id.iv_me_info_edit, R.id.layout_me_privacy})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            // Account cancellation runs only after the dialog's right button. isLoginOut is not
            // set here, so a failure goes to the default error handling. Success arrives in
            // loginOutUser.
            case R.id.layout_me_cancellation: {
                CommonHintDialogBuilder commonHintDialog = new CommonHintDialogBuilder(getActivity());
                commonHintDialog.setMessage(getString(R.string.account_cancellation_title)).setRightClickListener(v -> {
                    Map<String, Object> keyValues = new HashMap<>();
                    keyValues.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    keyValues.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                    Map<String, Object> stringStringMap = NetUtils.getBaseParam(getActivity(), "userInfo/logoutUser", keyValues);
                    presenter.loginOutUser(stringStringMap);
                }).show();
                break;
            }
            case R.id.layout_me_privacy: {
                intent = new Intent(getActivity(), WebPrivacyActivity.class);
                intent.putExtra(IntentFlag.TYPE, "privacy");
                jumpToActivity(intent);
                break;
            }
            case R.id.tv_me_login_out: {
                CommonHintDialogBuilder commonHintDialog = new CommonHintDialogBuilder(getActivity());
                commonHintDialog.setMessage(getString(R.string.me_login_out_hint)).setRightBtnText(getString(R.string.me_login_out)).setRightClickListener(v -> {
                    // The flag is set before the request so onError can tell a failed logout from
                    // other failures and still log out locally.
                    isLoginOut = true;
                    Map<String, Object> keyValues = new HashMap<>();
                    keyValues.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    keyValues.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                    Map<String, Object> stringStringMap = NetUtils.getBaseParam(getActivity(), "user/logout", keyValues);
                    presenter.loginOut(stringStringMap);
                }).show();

                break;
            }
            case R.id.tv_me_feedback: {
                //反馈内容点击建议反馈
                presenter.keyClick(KeyClickUrl.about(Objects.requireNonNull(getActivity()).getApplicationContext()));
                intent = new Intent(getActivity(), MeHelpAndFeedbackActivity.class);
                // messageNum is the last count from showNewMessage. It is null until the first
                // reply arrives.
                intent.putExtra("messageNum", messageNum);
                jumpToActivity(intent);
                break;
            }
            case R.id.tv_me_intro: {
                //反馈内容点击APP简介
                presenter.keyClick(KeyClickUrl.about(Objects.requireNonNull(getActivity()).getApplicationContext()));
                intent = new Intent(getActivity(), MeAboutUsOrAppIntroActivity.class);
                intent.putExtra(IntentFlag.TYPE, IntentFlag.ME_APP_INTRO);
                jumpToActivity(intent);
                break;
            }
            case R.id.tv_me_about: {
                intent = new Intent(getActivity(), MeAboutUsOrAppIntroActivity.class);
                intent.putExtra(IntentFlag.TYPE, IntentFlag.ME_ABOUT_US);
                jumpToActivity(intent);
                break;
            }
            case R.id.tv_me_change: {
                jumpToActivity(MeChangePasswordActivity.class);
                break;
            }
            case R.id.ll_me_version: {
                // Manual check: the loading dialog is shown first. isCheckUpdate makes
                // showAppVersion also report when no new version exists.
                showLoadingDialog();
                // 检测更新
                Map<String, Object> keyValues = new HashMap<>();
                keyValues.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                keyValues.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                Map<String, Object> stringStringMap = NetUtils.getBaseParam(getActivity(), "user/getAppVersion", keyValues);
                presenter.checkVersion(stringStringMap);
                isCheckUpdate = true;
                break;
            }
            case R.id.iv_me_info_edit: {
                jumpToActivity(MeChangeNicknameActivity.class);
                break;
            }
            case R.id.iv_me_avatar: {

                // Camera and storage permissions are checked before the image source dialog opens.
                checkPerms();
                break;
            }
            case R.id.tv_me_bind_phone: {
                jumpToActivity(MeBindPhoneActivity.class);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Without the permissions, a hint dialog asks first: the left button only closes it, the right
     * opens the permission screen. With them, goes straight to the image source dialog.
     */
    private void checkPerms() {
        if (!EasyPermissions.hasPermissions(getActivity(), InitializationUtil.cameraAndWritePermissions)) {
            //申请权限
            CommonHintDialogBuilder commonHintDialog = new CommonHintDialogBuilder(getActivity());
            commonHintDialog.setTitle(getString(R.string.perms_title_tip))
                    .setMessage(getString(R.string.perms_tip, getString(R.string.perms_camera_and_sd), getString(R.string.perms_camera_and_sd2)))
                    .setMessageTextSize(14)
                    .setTitleAndButtonTextSize(16)
                    .setRightBtnText(getString(R.string.perms_empower))
                    .setLeftClickListener(view -> {

                    })
                    .setRightClickListener(view -> intentPermissions()).show();
        } else {
            showSelectDialog();
        }
    }

    private void intentPermissions() {
        Intent intent = new Intent(getActivity(), CommonPermissionActivity.class);
        // Display names the permission screen shows for the requested permissions.
        String[] permissionNames = new String[]{getString(R.string.perms_camera), getString(R.string.perms_SD)};
        intent.putExtra(IntentFlag.PERMISSION_LIST, InitializationUtil.cameraAndWritePermissions);
        intent.putExtra(IntentFlag.PERMISSION_LIST_NAME, permissionNames);
        // Request code 18825 must match the check in onActivityResult. The same number is also the
        // nickname event code in onEvent; the two are matched separately.
        jumpToActivityForResult(intent, IntentFlag.PERMISSION_REQUEST);
    }


    @Override
    public void onError(int code, String msg) {
        // During logout any error still ends the session locally. The flag is then reset, so later
        // errors get the default handling.
        if (!isLoginOut) {
            super.onError(code, msg);
        } else {
            loginOut();
            isLoginOut = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 权限申请结果
        if (requestCode == IntentFlag.PERMISSION_REQUEST) {
            switch (resultCode) {
                // Continues to image source selection.
                case IntentFlag.PERMISSION_ALL: {
                    showSelectDialog();
                    break;
                }
                // Both codes lead to the same one-button notice, and the avatar flow stops there.
                case IntentFlag.PERMISSION_PART:
                case IntentFlag.PERMISSION_ALL_NO:
                    //权限申请失败，提示用户
                    CommonHintDialogBuilder commonHintDialog = new CommonHintDialogBuilder(getActivity());
                    commonHintDialog.setMessage(getString(R.string.exception_not_permission_error))
                            .setLeftBtnText(getString(R.string.common_confirm))
                            .setShowOneBtn(true)
                            .show();
                    break;
                // Other result codes, including a plain back press, are ignored.
                default:
                    break;
            }

        }
    }

    private void showSelectDialog() {
        CommonSelectImageDialog mAvatarDialog = new CommonSelectImageDialog(getActivity());
        mAvatarDialog.setBtnClickListener(new CommonSelectImageDialog.IBtnClickListener() {
            @Override
            public void onClickCamera(View view) {
                MyImageUtils.openCamera(getActivity());
            }

            @Override
            public void onClickPhoto(View view) {
                MyImageUtils.showImgSelectorForActivity(getActivity(), 1, true, true, null);
            }
        }).show();
    }


    @Override
    public void showLoginOut(BaseEntity baseEntity) {
        // A successful logout reply ends the same way as the logout error path in onError.
        loginOut();
    }

    @Override
    public void showUserData(MyUserData myUserData) {
        //更新成功，更换头像
        ToastUtils.showShort(getString(R.string.me_update_avatar_succeed));
    }

    //判断是否需要更新app
    @Override
    public void showAppVersion(AppVersion appVersion) {

        //显示版本信息
        String currentVersion = AppUtils.getAppVersionName();

        // compareVersions gets the server version first and the installed version second. When it
        // returns true the update dialog opens, from either the manual or the automatic check.
        if (MyAppUtils.compareVersions(appVersion.getAppVersion(), currentVersion)) {
            tvInfo.setText(getString(R.string.me_version_have));
            //显示应用更新弹窗
            CommonHintDialogBuilder commonHintDialog = new CommonHintDialogBuilder(getActivity());
            commonHintDialog.setMessage(getString(R.string.me_version_have)
                    + getString(R.string.me_version_have_hint_first)
                    + currentVersion
                    + getString(R.string.me_version_have_hint_second)
                    + appVersion.getAppVersion()
                    + getString(R.string.me_version_have_hint_thirdly))
                    .setRightBtnText(getString(R.string.me_version_update))
                    .setRightClickListener(view1 -> {
                        //判断是否获取到下载地址
                        if (MyStringUtils.isEmpty(appVersion.getAndroidApkUrl())) {
                            return;
                        }
                        //开始下载安装包
                        long downloadId = presenter.downloadApp(appVersion.getAndroidApkUrl(), String.valueOf(appVersion.getAppVersion()));
                        //注册下载广播接收者
                        receiver = MyAppUtils.registerReceiver(getActivity(), downloadId);
                        ToastUtils.showShort(getString(R.string.me_app_loading));
                    }).setLeftClickListener(view2 -> {
                        //判断是否强制更新
                        if (appVersion.isForcedUpdates()) {
                            ToastUtils.showShort(getString(R.string.me_app_forced_update));
                            //1秒后退出程序
                            new Handler().postDelayed(AppUtils::exitApp, 1000);
                        }
                    }
            ).show();

        } else {
            // Only a manual check reports that the app is already current. The flag is cleared so
            // a later automatic reply stays silent.
            if (isCheckUpdate) {
                isCheckUpdate = false;
                CommonHintDialogBuilder commonHintDialog = new CommonHintDialogBuilder(getActivity());
                commonHintDialog.setMessage(getString(R.string.me_version_not))
                        .setLeftBtnText(getString(R.string.common_got_it))
                        .setShowOneBtn(true)
                        .show();
            }
        }
    }

    //释放资源，注销广播接收者
    @Override
    public void onDestroyView() {
        // Unregisters before super so the activity is still reachable. requireNonNull throws if
        // the fragment is already detached.
        if (receiver != null) {
            Objects.requireNonNull(getActivity()).unregisterReceiver(receiver);
            receiver = null;
        }
        super.onDestroyView();
    }

    //显示选中的头像并上传
    public void showAvatar(String autoCropifNeeded) {
        // An empty path shows an error toast and sends nothing.
        if (MyStringUtils.isEmpty(autoCropifNeeded)) {
            ToastUtils.showShort(getString(R.string.me_avatar_error));
            return;
        }
        // The avatar is shown locally before the upload result is known.
        MyImageUtils.showImageForUrlOrPath(getActivity(), autoCropifNeeded, ivMeAvatar);
        //更新用户信息
        Map<String, Object> keyValues = new HashMap<>();
        keyValues.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        keyValues.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        // The path goes in as a text field, and also as the file part under the same key.
        keyValues.put(getString(R.string.url_user_key_icon_file), autoCropifNeeded);
        Map<String, Object> stringStringMap = NetUtils.getBaseParam(getActivity(), "user/changeIcon", keyValues);
        Map<String, RequestBody> map = new HashMap<>();

        // Every base parameter is sent as a text part. Each value must be non-null, because
        // toString is called on it.
        for (Map.Entry<String, Object> entry : stringStringMap.entrySet()) {
            map.put(entry.getKey(), NetUtils.toRequestBody(entry.getValue().toString()));
        }
        presenter.updateUserAvatar(map, NetUtils.createPart(autoCropifNeeded, getString(R.string.url_user_key_icon_file)));
    }


    /**
     * Logout path: code 0 carries the phone number to the login page.
     */
    private void loginOut() {
        //退出成功
        loginOutIntent(getString(R.string.me_login_out_succeed), 0);
    }

    //退出登录，code为0时把手机号带到登录页
    private void loginOutIntent(String succeed, int code) {
        //重置引导标记
        Objects.requireNonNull(getActivity()).getSharedPreferences(getString(R.string.sp_name), Context.MODE_PRIVATE).edit().putBoolean(getString(R.string.sp_guide_showed), false).apply();
        Intent login = new Intent(getActivity(), LoginActivity.class);
        User user = MyApplication.getCurrentUser();
        // Code 0 (logout) prefills the login form with the phone number; code 1 (cancellation)
        // leaves it empty. The user is read here, before clearUserData runs.
        if (user != null && code == 0) {
            login.putExtra(IntentFlag.LOGIN_USERNAME, user.getPhoneNumber());
        }
        //跳转到登录页
        jumpToActivity(login);
        //清楚用户数据
        MyDataCleanManager.clearUserData(getActivity());
        MyActivityUtils.finishToActivity(LoginActivity.class);
        //清楚token
        MyApplication.setToken(null);
        ToastUtils.showShort(succeed);
    }

    @Override
    public void showNewMessage(String newMessage) {
        // The count is stored before the view checks. The feedback screen and the host callback
        // then get it even when the views are unbound.
        messageNum = newMessage;
        //回调，用于刷新首页的未读消息
        if (refreshCallBack != null) {
            refreshCallBack.refreshUnreadNum(newMessage);
        }
        // tvUnread is null once the view binding is released. A late reply then only updates
        // messageNum and the callback.
        if (tvUnread == null) {
            return;
        }
        // An empty string or "0" hides the badge. Any other text is shown as is, e.g. "3".
        if (!TextUtils.isEmpty(newMessage) && !"0".equals(newMessage)) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(newMessage);
        } else {
            tvUnread.setVisibility(View.GONE);
            tvUnread.setText("");
        }
    }


    @Override
    public void loginOutUser(String str) {
        // Account cancellation uses code 1, so no phone number is passed to the login page.
        loginOutIntent(getString(R.string.me_login_out_user_succeed), 1);
    }


    public void setRefreshUnreadCallBack(RefreshUnreadBack refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }


    /**
     * Lets the host update its own unread badge. The count is passed as the same string
     * showNewMessage received.
     */
    public interface RefreshUnreadBack {
        void refreshUnreadNum(String unreadNum);
    }


    @Override
    protected int getContentViewId() {
        // The view binding reads all bound ids from this layout.
        return R.layout.fragment_me;
    }


}
