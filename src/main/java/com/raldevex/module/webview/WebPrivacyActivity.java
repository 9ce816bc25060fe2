/*
 * Shows a web page, by default the privacy policy, in a WebView with a progress bar and a title
 * bar whose exit button closes the screen. launch passes the URL as an intent extra, and initView
 * reads it back. initView then sets up the WebView through MyWebUrlUtils, with a chrome client
 * that drives the progress bar and a view client that keeps navigation inside the WebView.
 * onDestroy hands the WebView back to MyWebUrlUtils before the activity itself is destroyed.
 */
package com.raldevex.module.webview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldevex.constants.IntentFlag;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.utils.InitializationUtil;
import com.orhanobut.logger.Logger;

/**
 * 隐私
 *
 */
public class WebPrivacyActivity extends BaseActivity {

    @BindView(R.id.pb_web_view)
    ProgressBar sbProgress;
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvCommonTitleBarText;
    /**
     * Page to load, set once in initView from the "url" extra or from the default privacy URL when
     * that extra is absent.
     */
    private String url;
    @BindView(R.id.web_view)
    WebView webView;

    /**
     * Only the "url" extra is set here, so a screen opened through launch has no IntentFlag.TYPE
     * extra and always shows the privacy title.
     */
    public static void launch(Context from, String url) {
        Intent intent = new Intent(from, WebPrivacyActivity.class);
        intent.putExtra("url", url);
        from.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_pribvayview;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        if (url == null) {
            // null covers both a missing extra and an intent built without launch; an empty string
            // is not replaced and is passed on as it is.
            url = InitializationUtil.PRIVACYURL;
        }
        String type = getIntent().getStringExtra(IntentFlag.TYPE);
        // Only the exact value "agreement" picks the agreement title; null or any other value
        // picks the privacy title.
        tvCommonTitleBarText.setText(getString("agreement".equals(type) ? R.string.login_register_agreement_title : R.string.login_register_privacy_title));
        MyWebUrlUtils.initWebView(url, webView, false, new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Values above 100 are ignored, leaving the last shown progress in place.
                if (newProgress <= 100) {
                    sbProgress.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that the app takes over file selection, but
                // filePathCallback is never used, so no chooser opens from this page.
                return true;

            }
        }, new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every link, whatever its scheme or host, is loaded in this same WebView;
                // returning true stops the WebView's default handling of the URL.
                view.loadUrl(url);
                return true;
            }


            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Made visible at each page start; onPageFinished hides it again.
                sbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                sbProgress.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                // Closes BaseActivity's loading dialog so that a failed load does not leave it on
                // screen.
                closeLoadingDialog();
                // WebResourceError.getDescription needs API 23, so on older versions the error is
                // not logged.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.t("WebView").e("WebView异常:" + error.getDescription());
                }
            }
        });
    }

    @Override
    protected void onNetworkAvailable() {
    }

    @Override
    protected void onDestroy() {
        // Runs before super.onDestroy, while the activity and its views are still in place.
        MyWebUrlUtils.finishWebActivity(webView);
        super.onDestroy();
    }

    @Override
    protected void initData() {

    }


    @OnClick({R.id.iv_common_title_bar_exit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The title bar's exit button is the only view bound to this handler, and it closes
            // the screen.
            case R.id.iv_common_title_bar_exit:
                this.finish();
                break;
        }

    }
}
