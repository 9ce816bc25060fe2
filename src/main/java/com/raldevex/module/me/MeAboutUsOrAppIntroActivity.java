/*
 * Fills a shared text screen with one of two texts, picked in initView from the intent extra, and
 * closes when the title bar's exit button is tapped. In the about-us case it also shows the record
 * number line and makes that line open a web page in an external viewer.
 */
package com.raldevex.module.me;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.utils.MyStringUtils;

/**
 * Shows either the about-us text or the app intro text, chosen by the "com.raldevex.TYPE" extra.
 */
public class MeAboutUsOrAppIntroActivity extends BaseActivity {
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvTitle;
    @BindView(R.id.tv_me_about_or_intro_text)
    TextView tvMeAboutOrIntroText;
    @BindView(R.id.tv_record_num)
    TextView tv_record_num;


    @Override
    protected void onNetworkAvailable() {

    }


    @Override
    protected void initView() {
        Intent intent = getIntent();
        String type = intent.getStringExtra(IntentFlag.TYPE);

        // finish only schedules closing, so initView keeps running, and a null type then matches
        // neither branch below, leaving the screen untouched.
        if (MyStringUtils.isEmpty(type)) finish();

        // The constant comes first in equals, so a null type compares false instead of throwing.
        if (IntentFlag.ME_ABOUT_US.equals(type)) {
            tvTitle.setText(getString(R.string.me_about_us));
            tv_record_num.setVisibility(View.VISIBLE);
            // Tapping the record number hands the address to whatever app handles ACTION_VIEW for
            // it.
            tv_record_num.setOnClickListener(v -> {
                Uri uri = Uri.parse("https://beian.miit.gov.cn/");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
            });
            tvMeAboutOrIntroText.setText(getString(R.string.me_about_us_text));
        } else if (IntentFlag.ME_APP_INTRO.equals(type)) {
            tvTitle.setText(getString(R.string.me_intro));
            tvMeAboutOrIntroText.setText(getString(R.string.me_app_intro_text));
        }
    }

    @Override
    protected void initData() {
    }

    @OnClick({R.id.iv_common_title_bar_exit})
    public void onViewClicked() {
        finish();
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_me_about_us_or_app_intro;
    }
}
