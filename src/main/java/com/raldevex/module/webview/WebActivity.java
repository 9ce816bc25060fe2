/*
 * Screen that shows a page passed in the intent inside a WebView, with a title built from an
 * extra, a progress bar driven by page loading, a share dialog and a record download. The URL and
 * title are read in initView and reused by every share target. AnalyzePresenter, created in
 * initData, reports share clicks and fetches the download link, which comes back through
 * showDownloadBabyHistoryData. onDestroy releases the WebView through MyWebUrlUtils.
 */
package com.raldevex.module.webview;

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
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.base.BaseActivity;
import com.raldevex.common.CommonShareDialog;
import com.raldevex.module.analyze.contract.AnalyzeContract;
import com.raldevex.module.analyze.presenter.AnalyzePresenter;
import com.raldevex.url.KeyClickUrl;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.ImgDownloadListener;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.ShareUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;

import java.util.HashMap;
import java.util.Map;

/**
 * 文件描述：用于展示h5页面
 */

public class WebActivity extends BaseActivity implements AnalyzeContract.View {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.pb_web_view)
    ProgressBar sbProgress;
    @BindView(R.id.tv_common_title_bar_text)
    TextView tvCommonTitleBarText;
    @BindView(R.id.iv_common_title_bar_more)
    ImageView ivCommonTitleBarMore;
    @BindView(R.id.ib_web_view_down)
    ImageView ibDown;
    /**
     * URL of the shown page, read from the "webView" extra; it is also the link that is shared or
     * copied.
     */
    private String url;
    /**
     * Title-bar text, reused as the share title.
     */
    private String title;
    private AnalyzePresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("webView");
        // Java string concatenation turns a missing "babyName" extra into the text "null".
        title = getIntent().getStringExtra("babyName") + " MY生长曲线报告";
        tvCommonTitleBarText.setText(title);
        ivCommonTitleBarMore.setImageResource(R.mipmap.ic_web_view_share);
        ivCommonTitleBarMore.setVisibility(View.VISIBLE);
        // Passing true turns on built-in zoom, which also leaves the page text at its default size
        // in initWebView.
        MyWebUrlUtils.initWebView(url, webView, true, new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // WebView reports progress from 0 to 100, so this check only filters out values
                // above 100.
                if (newProgress <= 100) {
                    sbProgress.setProgress(newProgress);
                }
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                return true;
            }

        }, new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url0) {
                // Every link is loaded inside this WebView and reported as handled, so navigation
                // never leaves for an external browser.
                view.loadUrl(url0);
                return true;
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // The bar is shown at every page start and hidden on finish, including pages
                // reached by following links.
                sbProgress.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                sbProgress.setVisibility(View.GONE);
            }

            /**
             * @param webView
             * @param webResourceRequest  出错的请求
             * @param webResourceError 出错详情
             */
            @Override
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                super.onReceivedError(webView, webResourceRequest, webResourceError);
                // A load error closes the activity's loading dialog. The description is logged
                // only from API 23, where the WebResourceError methods exist.
                closeLoadingDialog();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Logger.t("WebView").e("WebView异常:" + webResourceError.getDescription());
                }

            }
        });
    }

    @OnClick({R.id.iv_common_title_bar_exit, R.id.iv_common_title_bar_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_common_title_bar_exit:
                finish();
                break;
            case R.id.iv_common_title_bar_more:
                CommonShareDialog commonShareDialog = new CommonShareDialog();
                // Each share target except copy-URL sends the same title, "content" extra, page
                // URL and app image URL to its platform, then reports a key click through the
                // presenter. The copy case only puts the URL on the clipboard.
                commonShareDialog.setDialogClickListener((dialogView, fontSizeAndColorBean) -> {
                    switch (fontSizeAndColorBean.getResultId()) {
                        case R.mipmap.common_share_circle_of_friends: {
                            ShareUtils.shareWebUrl(this, WechatMoments.NAME, title, getIntent().getStringExtra("content"), url, getString(R.string.share_app_img_url));
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_moments)));
                        }
                        break;
                        case R.mipmap.common_share_copy_url: {
                            MyStringUtils.copyText(this, url);
                        }
                        break;
                        case R.mipmap.common_share_qq: {
                            ShareUtils.shareWebUrl(this, QQ.NAME, title, getIntent().getStringExtra("content"), url, getString(R.string.share_app_img_url));
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_qq)));
                        }
                        break;
                        case R.mipmap.common_share_qq_space: {
                            ShareUtils.shareWebUrl(this, QZone.NAME, title, getIntent().getStringExtra("content"), url, getString(R.string.share_app_img_url));
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_qq)));
                        }
                        break;
                        case R.mipmap.common_share_wb: {
                            ShareUtils.shareWebUrl(this, SinaWeibo.NAME, title, getIntent().getStringExtra("content"), url, getString(R.string.share_app_img_url));
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_sina)));
                        }
                        break;
                        case R.mipmap.common_share_wechat: {
                            ShareUtils.shareWebUrl(this, Wechat.NAME, title, getIntent().getStringExtra("content"), url, getString(R.string.share_app_img_url));
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_wechat)));
                        }
                        break;
                        default:
                            break;
                    }

                }).show(getSupportFragmentManager(), "ShareDialog");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked, detached and destroyed before the superclass teardown runs.
        MyWebUrlUtils.finishWebActivity(webView);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        // This presenter serves both the share-click reports and downRecord.
        presenter = new AnalyzePresenter(this);
    }

    public void downRecord(View view) {
        //传递分析记录id
        int doctorAdviceId = getIntent().getIntExtra("doctorAdviceId", 0);
        if (doctorAdviceId == 0) {
            ToastUtils.showShort("下载失败，请重试");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The timestamp, token and record id are keyed by string resources, then passed together
        // with the path to NetUtils.getBaseParam.
        params.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        params.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        params.put(getString(R.string.url_base_key_id), doctorAdviceId);
        // This local url is the signed parameter map for the doctorAdvice/downLoadPic path, not
        // the page-URL field it shadows.
        Map<String, Object> url = NetUtils.getBaseParam(this, "doctorAdvice/downLoadPic", params);
        presenter.downloadBabyHistoryData(url);
    }

    @Override
    public void showDownloadBabyHistoryData(String url) {
        // With an empty url nothing is downloaded and the loading dialog is not closed here.
        // Otherwise the dialog closes when the image download succeeds or fails.
        if (!MyStringUtils.isEmpty(url)) {
            MyImageUtils.downloadImg(this, url, new ImgDownloadListener() {
                @Override
                public void onSuccess() {
                    closeLoadingDialog();
                }

                @Override
                public void onFailed() {
                    closeLoadingDialog();
                }
            });

        }
    }
}
