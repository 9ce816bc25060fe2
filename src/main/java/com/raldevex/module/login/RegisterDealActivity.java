/*
 * Shows either the user agreement or the privacy text, choosing titles and body from string
 * resources by the TYPE extra; the exit button closes it.
 */
package com.raldevex.module.login;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;

/**
 * 用户使用协议、隐私政策
 */
public class RegisterDealActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvCommonTitleBarText;
    @BindView(R.id.tv_deal_title)
    TextView tvTitle;
    @BindView(R.id.tv_deal_content)
    TextView tvContent;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_register_deal;
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected void initView() {
        // Only "agreement" selects the agreement strings. Any other value, null included, shows
        // the privacy strings, since calling equals on the literal is null-safe.
        String type = getIntent().getStringExtra(IntentFlag.TYPE);
        tvCommonTitleBarText.setText("agreement".equals(type) ?
                getString(R.string.login_register_agreement_title) : getString(R.string.login_register_privacy_title));
        tvTitle.setText("agreement".equals(type) ?
                getString(R.string.login_register_agreement_title) : getString(R.string.login_register_privacy_title));
        tvContent.setText("agreement".equals(type) ?
                getString(R.string.login_register_deal_content) : getString(R.string.login_register_privacy_content));
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_common_title_bar_exit)
    public void onViewClicked() {
        finish();
    }
}
