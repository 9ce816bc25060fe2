/*
 * Drives one screen that either registers a new account or resets a forgotten password, chosen by
 * the TYPE extra read in initView. Register mode also handles a third-party sign-up when a
 * ThirdLoginBean is passed: it hides the password fields and sends the platform's uid instead of a
 * password. A click on the send button validates the form and builds a parameter map for
 * UserPresenter. showRequestResult then acts on the getVerify flag set by the last request: it
 * starts the code countdown, logs in after registration, or closes after a reset. showUserData
 * opens MainActivity with the returned user data.
 */
package com.raldevex.module.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.R;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.module.login.entity.ThirdLoginBean;
import com.raldevex.module.login.presenter.UserPresenter;
import com.raldevex.module.main.MainActivity;
import com.raldevex.module.webview.WebPrivacyActivity;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.BaseUtils;
import com.raldevex.utils.MyActivityUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：注册、忘记密码
 */
public class RegisterAndForgetActivity extends LoginView {
    @BindView(R.id.v_common_title_bar_line)
    View vLine;
    @BindView(R.id.iv_register_logo)
    ImageView ivLogo;
    @BindView(R.id.et_register_phone)
    EditText etPhone;
    @BindView(R.id.et_register_password)
    EditText etPassword;
    @BindView(R.id.et_register_password_again)
    EditText etAgain;
    @BindView(R.id.et_register_verify)
    EditText etVerify;
    @BindView(R.id.tv_register_verify)
    TextView tvVerify;
    @BindView(R.id.ll_register_agreement)
    LinearLayout llAgreement;
    @BindView(R.id.cb_register_agreement)
    CheckBox cbAgreement;
    @BindView(R.id.btn_register_send)
    Button btnSend;
    @BindView(R.id.iv_forget_logo)
    ImageView ivForgetLogo;

    @BindView(R.id.ll_register_password_again)
    LinearLayout llPasswordAgain;
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvTitle;
    @BindView(R.id.ll_register_password)
    LinearLayout llPassword;

    /**
     * Created in initData; every network request on this screen goes through it.
     */
    private UserPresenter presenter;
    /**
     * Timer returned by MyUiUtils.countdown once a code request succeeds; it stays null until
     * then, so onDestroy checks it before cancelling.
     */
    private CountDownTimer countdown;

    /**
     * Mode string from the TYPE extra, compared with LOGIN_TYPE_REGISTER and
     * LOGIN_TYPE_FORGET_PASSWORD. Any other non-empty value leaves the layout as inflated and
     * makes the send button do nothing after validation.
     */
    private String type;
    /**
     * True when the latest request asked for a verification code, false after a register or reset
     * request; showRequestResult uses it to tell the two kinds of result apart.
     */
    private boolean getVerify;

    /**
     * Saved from the form at click time so showRequestResult can reuse them for the login that
     * follows phone registration.
     */
    private String phone, password;
    /**
     * Third-party profile from the OBJECT extra; when it is non-null, all password checks and the
     * password fields are skipped.
     */
    private ThirdLoginBean bean;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register;
    }

    @Override
    protected void onNetworkAvailable() {
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra(IntentFlag.TYPE);
        bean = intent.getParcelableExtra(IntentFlag.OBJECT);
        String phoneStr = intent.getStringExtra(IntentFlag.LOGIN_USERNAME);

        // Without a mode there is nothing to show, so the screen closes before touching any view.
        if (MyStringUtils.isEmpty(type)) {
            finish();
            return;
        }

        if (IntentFlag.LOGIN_TYPE_REGISTER.equals(type)) {
            tvTitle.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);

            // A third-party sign-up sends no password, so both password rows are hidden.
            if (bean != null) {
                llPasswordAgain.setVisibility(View.GONE);
                llPassword.setVisibility(View.GONE);
            }
        } else if (IntentFlag.LOGIN_TYPE_FORGET_PASSWORD.equals(type)) {
            // Reset mode reuses the register layout: it hides the logo and agreement row, shows
            // the reset logo, and swaps the hints, title and button text.
            ivLogo.setVisibility(View.GONE);
            llAgreement.setVisibility(View.GONE);
            ivForgetLogo.setVisibility(View.VISIBLE);

            etPassword.setHint(getString(R.string.user_password));
            etAgain.setHint(getString(R.string.user_password_again));
            tvTitle.setText(getString(R.string.register_title_text));
            btnSend.setText(getString(R.string.register_send_forget));
        }

        // Prefills the phone number passed by the caller and places the cursor after it.
        if (!MyStringUtils.isEmpty(phoneStr)) {
            etPhone.setText(phoneStr);
            etPhone.setSelection(phoneStr.length());
        }
    }

    @Override
    protected void initData() {
        presenter = new UserPresenter(this);
    }

    @OnClick({R.id.iv_common_title_bar_exit, R.id.tv_register_verify, R.id.btn_register_send,
            R.id.tv_register_agreement, R.id.tv_register_privacy})
    public void onViewClicked(View view) {
        // One handler serves all five bound clicks; isFastClick drops rapid repeats before any
        // branch runs.
        if (BaseUtils.isFastClick()) return;
        switch (view.getId()) {
            case R.id.iv_common_title_bar_exit:
                finish();
                break;
            case R.id.tv_register_verify:
                phone = etPhone.getText().toString();
                if (MyStringUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint));
                    return;
                }

                if (MyStringUtils.isWrongMobile(phone)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint_error));
                    return;
                }

                // Set before the request so its result is treated as a code delivery; the zone is
                // always the url_base_value_zone_86 resource.
                getVerify = true;
                Map<String, Object> map = new HashMap<>();
                map.put(getString(R.string.url_base_key_timestamp), System.currentTimeMillis());
                map.put(getString(R.string.url_register_key_phone), phone);
                map.put(getString(R.string.url_base_key_zone), getString(R.string.url_base_value_zone_86));
                Map<String, Object> verifyMap = NetUtils.getBaseParam(getApplicationContext(), "user/send", map);
                presenter.getVerify(verifyMap);
                break;
            case R.id.btn_register_send:
                phone = etPhone.getText().toString();
                password = etPassword.getText().toString();
                String again = etAgain.getText().toString();
                String verify = etVerify.getText().toString();

                // Checks run in order and stop at the first failure with a toast. Password checks
                // apply only when there is no third-party bean; for example, "abc12" has 5
                // characters and is rejected. An empty or 5-character verification code blocks the
                // request in every mode.
                if (MyStringUtils.isEmpty(phone)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint));
                    return;
                }

                if (MyStringUtils.isWrongMobile(phone)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint_error));
                    return;
                }

                if (MyStringUtils.isEmpty(password) && bean == null) {
                    ToastUtils.showShort(getString(R.string.user_password_hint));
                    return;
                }

                if (password.length() < 6 && bean == null) {
                    ToastUtils.showShort(getString(R.string.user_password_hint_error));
                    return;
                }

                if (MyStringUtils.isEmpty(again) && bean == null) {
                    ToastUtils.showShort(getString(R.string.user_password_again_hint));
                    return;
                }

                if (!password.equals(again) && bean == null) {
                    ToastUtils.showShort(getString(R.string.user_password_again_hint_error));
                    return;
                }

                if (MyStringUtils.isEmpty(verify)) {
                    ToastUtils.showShort(getString(R.string.user_verify_hint));
                    return;
                }

                if (verify.length() < 6) {
                    ToastUtils.showShort(getString(R.string.user_verify_hint_error));
                    return;
                }

                // The agreement box is required only when registering; the reset layout hides it.
                if (IntentFlag.LOGIN_TYPE_REGISTER.equals(type) && !cbAgreement.isChecked()) {
                    ToastUtils.showShort(getString(R.string.register_agreement_error));
                    return;
                }

                getVerify = false;
                if (IntentFlag.LOGIN_TYPE_REGISTER.equals(type)) {
                    Map<String, Object> registerMap = new HashMap<>();
                    registerMap.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    registerMap.put(getString(R.string.url_register_key_phone), phone);
                    // The phone number serves as both username and nickname here. The third-party
                    // branch overwrites these keys, because a HashMap put with the same key
                    // replaces the earlier value.
                    registerMap.put(getString(R.string.url_user_key_username), phone);
                    registerMap.put(getString(R.string.url_register_key_nickname), MyStringUtils.filterEmoji(phone));
                    registerMap.put(getString(R.string.url_base_key_code), verify);
                    registerMap.put(getString(R.string.url_base_key_zone), getString(R.string.url_base_value_zone_86));

                    if (bean != null) {
                        String nickName = MyStringUtils.filterEmoji(bean.getUserName());
                        // If the nickname is empty after emoji filtering, it falls back to the
                        // fixed placeholder text.
                        if (TextUtils.isEmpty(nickName)) {
                            nickName = "未设置";
                        }
                        registerMap.put(getString(R.string.url_register_key_nickname), nickName);
                        registerMap.put(getString(R.string.url_register_key_icon), bean.getUserIcon());
                        registerMap.put(getString(R.string.url_register_key_province), bean.getUserProvince());
                        registerMap.put(getString(R.string.url_register_key_city), bean.getUserCity());
                        // Gender maps to 0 when empty, 1 for "m" and 2 for any other value, so "f"
                        // becomes 2.
                        if (MyStringUtils.isEmpty(bean.getUserGender())) {
                            registerMap.put(getString(R.string.url_register_key_gender), 0);
                        } else {
                            registerMap.put(getString(R.string.url_register_key_gender), bean.getUserGender().equals("m") ? 1 : 2);
                        }

                        // 第三方平台：1101 微信，1102 QQ，1103 新浪微博
                        if (1101 == bean.getRegisterType()) {
                            // Each platform adds its own uid key, replaces the username with the
                            // platform user name and posts to its own endpoint. A register type
                            // matching none of the three codes sends no request.
                            registerMap.put(getString(R.string.url_register_key_wechat_uid), bean.getUserId());
                            registerMap.put(getString(R.string.url_user_key_username), bean.getUserName());
                            Map<String, Object> map1 = NetUtils.getBaseParam(getApplicationContext(), "user/register/wechat", registerMap);
                            presenter.registerForWechat(map1);
                        } else if (1102 == bean.getRegisterType()) {
                            registerMap.put(getString(R.string.url_login_key_qq_uid), bean.getUserId());
                            registerMap.put(getString(R.string.url_user_key_username), bean.getUserName());
                            Map<String, Object> map1 = NetUtils.getBaseParam(getApplicationContext(), "user/register/qq", registerMap);
                            presenter.registerForQQ(map1);
                        } else if (1103 == bean.getRegisterType()) {
                            registerMap.put(getString(R.string.url_login_key_sina_uid), bean.getUserId());
                            registerMap.put(getString(R.string.url_user_key_username), bean.getUserName());
                            Map<String, Object> map1 = NetUtils.getBaseParam(getApplicationContext(), "user/register/sina", registerMap);
                            presenter.registerForSinaWeibo(map1);
                        }
                    } else {
                        // Only the plain phone route sends the password.
                        registerMap.put(getString(R.string.url_register_key_pwd), password);
                        Map<String, Object> registerPhoneMap = NetUtils.getBaseParam(getApplicationContext(), "user/register/phone", registerMap);
                        presenter.registerForPhone(registerPhoneMap);
                    }
                } else if (IntentFlag.LOGIN_TYPE_FORGET_PASSWORD.equals(type)) {
                    // Reset sends the phone, new password and code; getVerify is already false, so
                    // a successful result closes the screen.
                    Map<String, Object> forgetMap = new HashMap<>();
                    forgetMap.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    forgetMap.put(getString(R.string.url_register_key_phone), phone);
                    forgetMap.put(getString(R.string.url_register_key_pwd), password);
                    forgetMap.put(getString(R.string.url_base_key_code), verify);
                    forgetMap.put(getString(R.string.url_base_key_zone), getString(R.string.url_base_value_zone_86));
                    Map<String, Object> str = NetUtils.getBaseParam(getApplicationContext(), "user/forget", forgetMap);
                    presenter.forgetPwd(str);
                }
                break;

            case R.id.tv_register_agreement:
                // The agreement link opens RegisterDealActivity with type "agreement"; the privacy
                // link opens WebPrivacyActivity with type "privacy".
                Intent agreement = new Intent(getApplicationContext(), RegisterDealActivity.class);
                agreement.putExtra(IntentFlag.TYPE, "agreement");
                jumpToActivity(agreement);
                break;

            case R.id.tv_register_privacy:
                Intent privacy = new Intent(getApplicationContext(), WebPrivacyActivity.class);
                privacy.putExtra(IntentFlag.TYPE, "privacy");
                jumpToActivity(privacy);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled so the timer stops updating tvVerify after the screen is gone; it is null if
        // no code was ever sent.
        if (countdown != null) {
            countdown.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void showRequestResult(BaseEntity baseEntity) {
        if (getVerify) {
            countdown = MyUiUtils.countdown(this, tvVerify);
            ToastUtils.showShort(getString(R.string.user_get_verify_succeed));
        } else {
            // Phone registration logs in with the phone and password stored at click time.
            if (IntentFlag.LOGIN_TYPE_REGISTER.equals(type) && bean == null) {
                ToastUtils.showShort(getString(R.string.user_register_succeed));
                Map<String, Object> loginMap = new HashMap<>();
                loginMap.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                loginMap.put(getString(R.string.url_register_key_phone), phone);
                loginMap.put(getString(R.string.url_register_key_pwd), password);
                loginMap.put(getString(R.string.url_base_key_zone), getString(R.string.url_base_value_zone_86));
                Map<String, Object> str = NetUtils.getBaseParam(getApplicationContext(), "user/login", loginMap);
                presenter.login(str);
            } else if (IntentFlag.LOGIN_TYPE_REGISTER.equals(type)) {
                // bean is non-null here because the null case took the branch above. The login
                // carries only the timestamp and the matching platform uid, and no uid at all if
                // the register type is none of the three codes.
                Map<String, Object> loginMap = new HashMap<>();
                loginMap.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                if (1101 == bean.getRegisterType()) {
                    loginMap.put(getString(R.string.url_login_key_wechat_uid), bean.getUserId());
                } else if (1102 == bean.getRegisterType()) {
                    loginMap.put(getString(R.string.url_login_key_qq_uid), bean.getUserId());
                } else if (1103 == bean.getRegisterType()) {
                    loginMap.put(getString(R.string.url_login_key_sina_uid), bean.getUserId());
                }
                Map<String, Object> map = NetUtils.getBaseParam(getApplicationContext(), "user/login", loginMap);
                presenter.login(map);
            } else if (IntentFlag.LOGIN_TYPE_FORGET_PASSWORD.equals(type)) {
                ToastUtils.showShort(getString(R.string.user_reset_pwd_succeed));
                finish();
            }
        }
    }

    @Override
    public void showUserData(MyUserData userData) {
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        if (userData.getBabyNum() == 0) {
            intent.putExtra(IntentFlag.TYPE, IntentFlag.NEED_BIND_BABY);
        }
        jumpToActivity(intent);
        MyActivityUtils.finishToActivity(MainActivity.class);
    }
}
