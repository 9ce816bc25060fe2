/*
 * Changes the user's password after checking three fields locally: the old password, the new
 * password and its repeat. The submit button builds the request and hands it to
 * UserPresenter.changePassword only when every check passes. The presenter is created in initData
 * and calls showRequestResult on success, which shows a toast and closes the screen.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.module.login.presenter.UserPresenter;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class MeChangePasswordActivity extends MeActivityView {

    @BindView(R.id.tv_common_title_bar_text)
    TextView tvCommonTitleBarText;
    @BindView(R.id.et_change_password_old)
    EditText etPasswordOld;
    @BindView(R.id.et_change_password_new)
    EditText etPasswordNew;
    @BindView(R.id.et_me_chang_password_new_again)
    EditText etPasswordNewAgain;

    /**
     * Set only in initData, so the submit path relies on initData having run before any click.
     */
    private UserPresenter presenter;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_change_password;
    }

    @Override
    protected void initView() {
        tvCommonTitleBarText.setText(getString(R.string.me_change_pwd));
    }

    @Override
    protected void initData() {
        presenter = new UserPresenter(this);
    }

    @OnClick({R.id.iv_common_title_bar_exit, R.id.btn_me_change_password_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_bar_exit:
                finish();
                break;
            case R.id.btn_me_change_password_send: { // 提交
                String pwdOld = etPasswordOld.getText().toString();
                String pwdNew = etPasswordNew.getText().toString();
                String pwdNewAgain = etPasswordNewAgain.getText().toString();

                // Checks run in a fixed order and only the first failure is shown: each field must
                // be non-empty and at least 6 characters long, and then the two new entries must
                // match. For example, old 'abc123', new 'abcdef' and repeat 'abcdeg' pass every
                // length check and stop at the mismatch toast. A 5-character old password stops at
                // the second check before the new fields are looked at.
                if (MyStringUtils.isEmpty(pwdOld)) {
                    ToastUtils.showShort(getString(R.string.user_password_old));
                } else if (pwdOld.length() < 6) {
                    ToastUtils.showShort(getString(R.string.user_password_hint_error));
                } else if (MyStringUtils.isEmpty(pwdNew)) {
                    ToastUtils.showShort(getString(R.string.user_password_new));
                } else if (pwdNew.length() < 6) {
                    ToastUtils.showShort(getString(R.string.user_password_hint_error));
                } else if (MyStringUtils.isEmpty(pwdNewAgain)) {
                    ToastUtils.showShort(getString(R.string.user_password_new_again));
                } else if (pwdNewAgain.length() < 6) {
                    ToastUtils.showShort(getString(R.string.user_password_hint_error));
                } else if (!pwdNew.equals(pwdNewAgain)) {
                    ToastUtils.showShort(getString(R.string.user_password_inconsistent));
                } else {
                    Map<String, Object> params_ = new HashMap<>(); // 基础参数
                    params_.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                    params_.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                    // Only the old and new passwords go into the request; the repeat is used
                    // solely for the local match check.
                    params_.put(getString(R.string.url_register_key_old_pwd), pwdOld);
                    params_.put(getString(R.string.url_register_key_pwd), pwdNew);

                    String url_ = "user/changePassword";
                    // The map returned by NetUtils.getBaseParam for this endpoint, not params_, is
                    // what the presenter sends.
                    Map<String, Object> params = NetUtils.getBaseParam(getApplicationContext(), url_, params_);

                    presenter.changePassword(params);
                }
            }
            break;
        }
    }

    @Override
    public void showRequestResult(BaseEntity entity) {
        ToastUtils.showShort(getString(R.string.user_change_pwd_succeed));
        finish();
    }


}
