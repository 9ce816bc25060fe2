/*
 * Runs the login screen: phone/password sign-in and WeChat, QQ and Weibo sign-in all build a
 * parameter map, wrap it with NetUtils.getBaseParam for "user/login" and hand it to
 * UserPresenter.login. The presenter answers through showUserData, which opens the main screen, or
 * onError, where code 40003 sends the user to registration. The third-party callback stores its
 * result in thirdLoginBean so onError can forward it. Location is only filled in when the
 * permission activity returns PERMISSION_ALL; a refusal is saved to SharedPreferences instead.
 */
package com.raldevex.module.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.raldevex.constants.IntentFlag;
import com.raldevex.LocationBean;
import com.raldevex.R;
import com.raldevex.common.CommonPermissionActivity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.login.entity.ThirdLoginBean;
import com.raldevex.module.login.presenter.UserPresenter;
import com.raldevex.module.main.MainActivity;
import com.raldevex.module.webview.WebPrivacyActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.BaseUtils;
import com.raldevex.utils.InitializationUtil;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.raldevex.utils.ShareUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends LoginView {

    @BindView(R.id.et_login_username)
    EditText etLoginUsername;

    @BindView(R.id.et_login_password)
    EditText etLoginPassword;

    /**
     * Stays null until the permission screen reports that all permissions were granted; while
     * null, the login request simply omits the location key.
     */
    private LocationBean location;

    private UserPresenter presenter;
    /**
     * Re-read from the username field on each register, forget, login click and in onError, so it
     * holds the text at that moment rather than a confirmed number.
     */
    private String phone;

    //第三方登录
    private ThirdLoginBean thirdLoginBean;
    /**
     * Assigned in initData; setSpLocation checks for null so a result arriving before initData
     * cannot crash.
     */
    private SharedPreferences sharedPreferences;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        MyUiUtils.setStatusBarColor(this, Color.WHITE);

        //手机号
        String user = getIntent().getStringExtra(IntentFlag.LOGIN_USERNAME);
        // The field is only prefilled for a non-empty extra; setSelection moves the cursor to the
        // end, so an 11-character value leaves it after the 11th character.
        if (!MyStringUtils.isEmpty(user)) {
            etLoginUsername.setText(user);
            etLoginUsername.setSelection(user.length());
        }

    }

    @Override
    protected void initData() {
        presenter = new UserPresenter(this);
        //读取是否拒绝过定位权限
        sharedPreferences = getSharedPreferences(getString(R.string.sp_name), MODE_PRIVATE);
        // Defaults to false when the flag was never written; only setSpLocation sets it to true,
        // after the user refuses the location permission.
        boolean result = sharedPreferences.getBoolean(getString(R.string.sp_login_location_refuse),
                false);
        if (!result) {
        }
    }

    /**
     * Opens CommonPermissionActivity with the location permissions and their display names under
     * request code PERMISSION_REQUEST; the outcome comes back through onActivityResult.
     */
    private void intentPermissions() {
        Intent permission = new Intent(this, CommonPermissionActivity.class);
        String[] permissionName = {
                getString(R.string.perms_location)
        };
        permission.putExtra(IntentFlag.PERMISSION_LIST, InitializationUtil.locationPermissions);
        permission.putExtra(IntentFlag.PERMISSION_LIST_NAME, permissionName);
        jumpToActivityForResult(permission, IntentFlag.PERMISSION_REQUEST);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The third-party branches show the loading dialog before the external login flow takes
        // over, so returning to this screen dismisses it even if no callback fired.
        closeLoadingDialog();
    }

    @OnClick({R.id.btn_login_register, R.id.btn_login_forget, R.id.btn_login_send,
            R.id.ib_login_wx, R.id.ib_login_qq, R.id.ib_login_wb,
            R.id.tv_login_agreement, R.id.tv_login_privacy})
    public void onViewClicked(View view) {
        // Each id here must also appear in the @OnClick list, otherwise the binding never routes
        // its clicks to this method.
        switch (view.getId()) {
            case R.id.btn_login_register:
                //注册
                phone = etLoginUsername.getText().toString();
                // The typed phone is passed on only when non-empty, so the registration screen is
                // not prefilled with blank text.
                Intent register = new Intent(getApplicationContext(), RegisterAndForgetActivity.class);
                register.putExtra(IntentFlag.TYPE, IntentFlag.LOGIN_TYPE_REGISTER);
                if (!MyStringUtils.isEmpty(phone)) {
                    register.putExtra(IntentFlag.LOGIN_USERNAME, phone);
                }
                jumpToActivity(register);
                break;
            case R.id.btn_login_forget:
                //忘记密码
                phone = etLoginUsername.getText().toString();
                // Same screen as registration; only the TYPE extra tells it to run the
                // forgot-password flow.
                Intent forget = new Intent(getApplicationContext(), RegisterAndForgetActivity.class);
                forget.putExtra(IntentFlag.TYPE, IntentFlag.LOGIN_TYPE_FORGET_PASSWORD);
                if (!MyStringUtils.isEmpty(phone)) {
                    forget.putExtra(IntentFlag.LOGIN_USERNAME, phone);
                }
                jumpToActivity(forget);
                break;
            case R.id.btn_login_send:
                phone = etLoginUsername.getText().toString();
                String password = etLoginPassword.getText().toString();

                // Checks run in order: empty phone, malformed phone, empty password, password
                // under 6 characters. The first failure shows a toast and returns without a
                // request, so a 5-character password such as "abcde" never reaches the server.
                if (MyStringUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint));
                    return;
                }

                if (MyStringUtils.isWrongMobile(phone)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint_error));
                    return;
                }

                if (MyStringUtils.isEmpty(password)) {
                    ToastUtils.showShort(getString(R.string.user_password_hint));
                    return;
                }

                if (password.length() < 6) {
                    ToastUtils.showShort(getString(R.string.user_password_hint_error));
                    return;
                }

                // All keys and the zone value are read from string resources, so the request
                // format is changed there rather than here.
                Map<String, Object> params = new HashMap<>();
                //手机号登录
                //添加公共参数
                params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                //添加电话
                params.put(getString(R.string.url_register_key_phone), phone);
                //添加国家码
                params.put(getString(R.string.url_base_key_zone), getString(R.string.url_base_value_zone_86));
                //添加 password
                params.put(getString(R.string.url_register_key_pwd), password);

                // Longitude comes before latitude: longitude 116.4 and latitude 39.9 give
                // "116.4,39.9".
                if (location != null) {
                    params.put(getString(R.string.url_login_key_location),
                            location.getLongitude() + "," + location.getLatitude());
                }

                // getBaseParam adds the endpoint path and common fields; the result returns
                // asynchronously through showUserData or onError.
                Map<String, Object> data = NetUtils.getBaseParam(getApplicationContext(),
                        "user/login", params);
                presenter.login(data);
                break;
            case R.id.tv_login_privacy:
                Intent privacyIntent = new Intent(getApplicationContext(), WebPrivacyActivity.class);
                privacyIntent.putExtra(IntentFlag.TYPE, "privacy");
                jumpToActivity(privacyIntent);
                break;
            case R.id.tv_login_agreement:
                Intent agreementIntent = new Intent(getApplicationContext(), RegisterDealActivity.class);
                agreementIntent.putExtra(IntentFlag.TYPE, "agreement");
                jumpToActivity(agreementIntent);
                break;
            case R.id.ib_login_wx:
                //微信登录
                showLoadingDialog();
                // The bean is stored before the request so onError can attach it to the
                // registration screen; each provider stamps its own register type (1101 here, 1102
                // for QQ, 1103 for Weibo) and sends its user id under its own key.
                ShareUtils.thirdLogin(this, Wechat.NAME, userBean -> {
                    thirdLoginBean = userBean;
                    thirdLoginBean.setRegisterType(1101);
                    Map<String, Object> params1 = new HashMap<>();
                    //微信 第三方登录
                    //添加公共参数
                    params1.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    //添加微信 uid
                    params1.put(getString(R.string.url_login_key_wechat_uid), userBean.getUserId());


                    Map<String, Object> data1 = NetUtils.getBaseParam(getApplicationContext(),
                            "user/login", params1);
                    presenter.login(data1);
                });
                break;
            case R.id.ib_login_qq:
                //qq登录
                showLoadingDialog();
                // Same sequence as the WeChat branch; only the provider name, register type and
                // uid key differ.
                ShareUtils.thirdLogin(this, QQ.NAME, userBean -> {
                    thirdLoginBean = userBean;
                    thirdLoginBean.setRegisterType(1102);
                    Map<String, Object> params1 = new HashMap<>();
                    //qq 第三方登录
                    //添加公共参数
                    params1.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    //添加 qq uid
                    params1.put(getString(R.string.url_login_key_qq_uid), userBean.getUserId());
                    Map<String, Object> data1 = NetUtils.getBaseParam(getApplicationContext(),
                            "user/login", params1);
                    presenter.login(data1);
                });
                break;
            case R.id.ib_login_wb:
                //wb登录
                showLoadingDialog();
                // Same sequence again with the Weibo provider name, register type and uid key.
                ShareUtils.thirdLogin(this, SinaWeibo.NAME, userBean -> {
                    thirdLoginBean = userBean;
                    thirdLoginBean.setRegisterType(1103);
                    Map<String, Object> params1 = new HashMap<>();
                    //微博 第三方登录
                    //添加公共参数
                    params1.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    //添加微博 uid
                    params1.put(getString(R.string.url_login_key_sina_uid), userBean.getUserId());
                    Map<String, Object> data1 = NetUtils.getBaseParam(getApplicationContext(),
                            "user/login", params1);
                    presenter.login(data1);
                });
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int code, String error) {
        // The base handling runs first, so whatever it shows for the error appears before any
        // redirect.
        super.onError(code, error);
        //40003 跳转注册页并带上第三方登录信息
        if (code == 40003) {
            // For code 40003 this opens registration with the typed phone and thirdLoginBean,
            // which is the latest third-party result, or null if none completed in this activity.
            phone = etLoginUsername.getText().toString();
            Intent verify = new Intent(getApplicationContext(), RegisterAndForgetActivity.class);
            if (!MyStringUtils.isEmpty(phone)) {
                verify.putExtra(IntentFlag.LOGIN_USERNAME, phone);
            }
            verify.putExtra(IntentFlag.TYPE, IntentFlag.LOGIN_TYPE_REGISTER);
            verify.putExtra(IntentFlag.OBJECT, thirdLoginBean);
            jumpToActivity(verify);
        }
    }

    @Override
    public void showUserData(MyUserData myUserData) {
        // finish() removes the login screen so Back from the main screen does not return here.
        jumpToActivity(MainActivity.class);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only PERMISSION_REQUEST is handled; PERMISSION_ALL reads the location, PERMISSION_ALL_NO
        // records the refusal, and any other result code leaves state unchanged.
        switch (requestCode) {
            case IntentFlag.PERMISSION_REQUEST:
                switch (resultCode) {
                    case IntentFlag.PERMISSION_ALL:
                        //全部开启权限
                        location = BaseUtils.getLocation(this);
                        break;
                    case IntentFlag.PERMISSION_ALL_NO:
                        //拒绝开启定位权限
                        setSpLocation();
                        break;

                }
                break;
            default:
                break;
        }
    }

    /**
     * apply() writes asynchronously, so the flag reaches storage without blocking the UI thread.
     */
    private void setSpLocation() {
        if (sharedPreferences != null) {
            sharedPreferences.edit()
                    .putBoolean(getString(R.string.sp_login_location_refuse), true)
                    .apply();
        }
    }
}
