/*
 * Lets the user bind a phone number in two steps: request a verification code, then submit the
 * number together with that code. Both buttons validate the input, build a parameter map keyed by
 * string resources, and pass it through NetUtils.getBaseParam to the UserPresenter. Both requests
 * report back through the same showRequestResult, so the getVerify flag decides whether a result
 * starts the resend countdown or closes the screen. Clicks rely on the presenter created in
 * initData.
 */
package com.raldevex.module.me;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.db.User;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.entity.ThirdLoginBean;
import com.raldevex.module.login.presenter.UserPresenter;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MeBindPhoneActivity extends MeActivityView {
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvTitleBarText;
    @BindView(R.id.et_change_phone_phone)
    EditText etPhone;
    @BindView(R.id.et_change_phone_verify)
    EditText etVerify;
    @BindView(R.id.tv_change_phone_verify)
    TextView tvVerify;

    /**
     * Holds the resend countdown started after a code is sent; it stays null until then, and
     * onDestroy cancels it.
     */
    private CountDownTimer countdown;
    private UserPresenter presenter;
    /**
     * True from sending a code request until a result arrives or a bind request is sent.
     * showRequestResult reads it to tell the code request from the bind request.
     */
    private boolean getVerify;
    private String type;
    private ThirdLoginBean bean;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        type = intent.getStringExtra(IntentFlag.TYPE);
        bean = intent.getParcelableExtra(IntentFlag.OBJECT);

        // The title is set before the user check, so it shows even when there is no current user.
        tvTitleBarText.setText(getString(R.string.me_bind_phone));
        User user = MyApplication.getCurrentUser();
        // Without a current user the phone field stays empty and the user types the number.
        if (user == null) return;
        etPhone.setText(user.getPhoneNumber());
        // Puts the cursor after the prefilled number, so typing adds to the end of it.
        etPhone.setSelection(etPhone.getText().length());
    }

    @Override
    protected void initData() {
        presenter = new UserPresenter(this);
    }

    @OnClick({R.id.iv_common_title_bar_exit, R.id.tv_change_phone_verify, R.id.btn_change_phone_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_bar_exit:
                finish();
                break;
            case R.id.tv_change_phone_verify:
                String phoneNumber = etPhone.getText().toString();

                // The checks run in order and stop at the first failure, so an empty number gets
                // the hint toast rather than the format error.
                if (MyStringUtils.isEmpty(phoneNumber)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint));
                } else if (MyStringUtils.isWrongMobile(phoneNumber)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint_error));
                } else {
                    // The flag is set before the request starts, so the result that arrives in
                    // showRequestResult is read as a code result.
                    getVerify = true;
                    Map<String, Object> param = new HashMap<>();
                    param.put(getString(R.string.url_base_key_timestamp), System.currentTimeMillis());
                    param.put(getString(R.string.url_register_key_phone), phoneNumber);
                    // The zone always comes from one fixed string resource, so the user cannot
                    // choose another zone here.
                    param.put(getString(R.string.url_base_key_zone), getString(R.string.url_base_value_zone_86));

                    // The endpoint path goes in along with the fields, and the map NetUtils
                    // returns is what the presenter sends.
                    Map<String, Object> baseParam = NetUtils.getBaseParam(getApplicationContext(), "user/send", param);

                    presenter.getVerify(baseParam);
                }
                break;
            case R.id.btn_change_phone_send:
                String phoneNumber2 = etPhone.getText().toString();
                String verify = etVerify.getText().toString();

                if (MyStringUtils.isEmpty(phoneNumber2)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint));
                } else if (MyStringUtils.isWrongMobile(phoneNumber2)) {
                    ToastUtils.showShort(getString(R.string.user_phone_hint_error));
                } else if (MyStringUtils.isEmpty(verify)) {
                    ToastUtils.showShort(getString(R.string.user_verify_hint));
                } else if (verify.length() < 6) {
                    ToastUtils.showShort(getString(R.string.user_verify_hint_error));
                } else {
                    Map<String, Object> param = new HashMap<>();
                    param.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    // The bind request also carries the current token, which the code request does
                    // not.
                    param.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                    param.put(getString(R.string.url_base_key_zone), getString(R.string.url_base_value_zone_86));
                    param.put(getString(R.string.url_register_key_phone), phoneNumber2);
                    param.put(getString(R.string.url_base_key_code), verify);

                    Map<String, Object> baseParam = NetUtils.getBaseParam(getApplicationContext(), "user/updateBindPhone", param);

                    // The flag is cleared just before sending, so the bind result takes the else
                    // branch in showRequestResult even if a code request had left it set.
                    getVerify = false;
                    presenter.changePhone(baseParam);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // countdown is null when no code was requested; cancelling stops the timer from updating
        // tvVerify after the activity is gone.
        if (countdown != null) countdown.cancel();
        super.onDestroy();
    }

    @Override
    public void showRequestResult(BaseEntity baseEntity) {
        // Example: tapping the verify text sets the flag, and a success here clears it and starts
        // the countdown on tvVerify; a later bind success finds the flag false, shows the success
        // toast and closes the screen.
        if (getVerify) {
            getVerify = false;
            // The returned timer is stored so onDestroy can cancel it.
            countdown = MyUiUtils.countdown(this, tvVerify);
            ToastUtils.showShort(getString(R.string.user_get_verify_succeed));
        } else {
            ToastUtils.showShort(getString(R.string.me_change_phone_succeed));
            finish();
        }
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_change_phone;
    }
}
