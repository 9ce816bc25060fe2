/*
 * Shows one article's web page inside this screen and lets the user collect (bookmark) or share
 * it. initView reads the Article.ListBean from the launching Intent, configures the WebView and
 * starts loading the article link. initData then builds the presenter and asks the server whether
 * the article is already collected; it relies on articleId set by initView, so it must run
 * afterwards. The presenter replies through showArticleHasCollect and showCollectResult, which
 * keep hasCollect and the collect icon in step, and the click handler reads that flag to choose
 * the collect or cancel request. The back key and the exit button both step back through WebView
 * history before finishing.
 */
package com.raldevex.module.home;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.raldevex.constants.IntentFlag;
import com.raldevex.MyApplication;
import com.raldevex.R;
import com.raldevex.common.CommonShareDialog;
import com.raldevex.module.home.entity.Article;
import com.raldevex.module.home.presenter.ArticlePresenter;
import com.raldevex.module.login.entity.BaseEntity;
import com.raldevex.url.KeyClickUrl;
import com.raldevex.url.NetUtils;
import com.raldevex.utils.MyStringUtils;
import com.raldevex.utils.MyTimeUtils;
import com.raldevex.utils.MyUiUtils;
import com.raldevex.utils.ShareUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeArticleInfoActivity extends ArticleView {

    @BindView(R.id.tv_home_data_title)
    TextView tvTitle;
    @BindView(R.id.web_home_data_info)
    WebView webHomeDataInfo;
    @BindView(R.id.ll_home_data_info_btn)
    LinearLayout llBtn;
    @BindView(R.id.iv_home_data_info_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_home_article_collect_hint)
    ImageView ivCollectHint;

    /**
     * Collected state as last reported or toggled; false until showArticleHasCollect arrives, so a
     * tap before that reply sends a collect request.
     */
    private boolean hasCollect;
    /**
     * Article passed in the Intent; its title, content and writer icon feed the share text, while
     * the shared link is the WebView's current URL, not the original article link.
     */
    private Article.ListBean data;
    private int articleId;
    private ArticlePresenter presenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_home_article_info;
    }

    @Override
    protected void initView() {
        // 动态修改状态栏颜色
        MyUiUtils.setStatusBarColor(this, ContextCompat.getColor(getApplicationContext(), R.color.common_page_bg));

        // 获取数据
        data = getIntent().getParcelableExtra(IntentFlag.OBJECT);
        // The Intent must carry an Article.ListBean under IntentFlag.OBJECT; with no extra, data
        // is null and this call throws before any view is set up.
        articleId = data.getId();

        // 进行相关设置
        WebSettings webSettings = webHomeDataInfo.getSettings();
        // 支持 JavaScript
        webSettings.setJavaScriptEnabled(true);
        // 支持通过 JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 是否阻塞加载网络图片  协议http or https
        webSettings.setBlockNetworkImage(false);
        // setMixedContentMode only exists from API 21, so the guard keeps the call off older
        // devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        //开启 DOM存储
        webSettings.setDomStorageEnabled(true);

        webHomeDataInfo.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http/https 在当前 WebView 中加载，其他协议交给系统处理
                if (url.startsWith("http:") || url.startsWith("https:") ) {
                    view.loadUrl(url);
                    return true;
                }
                // Non-web schemes are handed to the system as ACTION_VIEW; if no app can take the
                // Uri, startActivity throws and returning false lets the WebView try the URL
                // itself.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    return false;
                }
                return true;
            }
        });
        webHomeDataInfo.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // Each page that reports a title replaces the bar text, so following a link
                // retitles the screen.
                tvTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The button bar stays hidden until a page first reaches 100%; nothing hides it
                // again after that.
                if (newProgress == 100) {
                    llBtn.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                // OK grants location to this origin and Cancel denies it, with retain set to false
                // so the choice is not remembered; setCancelable(false) stops back or an outside
                // tap from closing the dialog without an answer.
                new AlertDialog.Builder(HomeArticleInfoActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                        .setCancelable(false)
                        .show();
                super.onGeolocationPermissionsShowPrompt(origin, callback);
            }
        });
        webHomeDataInfo.loadUrl(data.getArticleLink());
    }

    @Override
    protected void initData() {
        // The presenter is created only here, so the collect and share handlers need initData to
        // have run first.
        presenter = new ArticlePresenter(this);
        // 获取文章收藏状态
        Map<String, Object> map = new HashMap<>();
        // Timestamp, token and article id are merged by NetUtils.getBaseParam with the endpoint
        // path; the reply comes back in showArticleHasCollect.
        map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
        map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
        map.put(getString(R.string.url_article_key_id), articleId);
        presenter.articleHasCollect(NetUtils.getBaseParam(getApplicationContext(), "article/hasCollect", map));
    }

    @Override
    protected void onNetworkAvailable() {

    }

    @Override
    public void onError(int code, String message) {
        super.onError(code, message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 返回键退出
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back walks the WebView history; only when no earlier page remains does the activity
            // finish.
            if (webHomeDataInfo.canGoBack()) {
                webHomeDataInfo.goBack();  //goBack()表示返回webView的上一页面
                return true;
            } else {
                finish();
            }
        }
        // Keys other than back return false so default handling still applies.
        return false;
    }

    @OnClick({R.id.iv_home_data_exit, R.id.iv_home_data_info_collect, R.id.ib_home_data_info_share})
    public void onViewClicked(View view) {
        Map<String, Object> map;
        switch (view.getId()) {
            // Same rule as the back key: return to the previous page if there is one, otherwise
            // close.
            case R.id.iv_home_data_exit:
                // 退出
                if (webHomeDataInfo.canGoBack()) {
                    webHomeDataInfo.goBack();  //goBack()表示返回webView的上一页面
                } else {
                    finish();
                }
                break;
            case R.id.iv_home_data_info_collect:
                map = new HashMap<>();
                map.put(getString(R.string.url_base_key_timestamp), MyTimeUtils.currentTime());
                map.put(getString(R.string.url_base_key_token), MyApplication.getToken());
                map.put(getString(R.string.url_article_key_id), articleId);
                // Both endpoints take the same three parameters; whichever is sent,
                // showCollectResult flips hasCollect on success.
                if (hasCollect) {
                    presenter.cancelCollectArticle(
                            NetUtils.getBaseParam(getApplicationContext(), "article/quitCollect", map));
                } else {
                    presenter.collectArticle(NetUtils.getBaseParam(getApplicationContext(), "article/collect", map));
                }
                break;
            case R.id.ib_home_data_info_share:
                // 分享
                new CommonShareDialog().setDialogClickListener((view1, bean) -> {
                    switch (bean.getResultId()) {
                        case R.mipmap.common_share_circle_of_friends:
                            ShareUtils.shareWebUrl(HomeArticleInfoActivity.this, WechatMoments.NAME,
                                    data.getTitle(), data.getContent(), webHomeDataInfo.getUrl(), data.getWriterIcon());
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_moments)));
                            break;
                        case R.mipmap.common_share_wechat:
                            ShareUtils.shareWebUrl(HomeArticleInfoActivity.this, Wechat.NAME,
                                    data.getTitle(), data.getContent(), webHomeDataInfo.getUrl(), data.getWriterIcon());
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_wechat)));
                            break;
                        case R.mipmap.common_share_qq:
                            ShareUtils.shareWebUrl(HomeArticleInfoActivity.this, QQ.NAME,
                                    data.getTitle(), data.getContent(), webHomeDataInfo.getUrl(), data.getWriterIcon());
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_qq)));
                            break;
                        case R.mipmap.common_share_qq_space:
                            ShareUtils.shareWebUrl(HomeArticleInfoActivity.this, QZone.NAME,
                                    data.getTitle(), data.getContent(), webHomeDataInfo.getUrl(), data.getWriterIcon());
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_qq)));
                            break;
                        case R.mipmap.common_share_wb:
                            ShareUtils.shareWebUrl(HomeArticleInfoActivity.this, SinaWeibo.NAME,
                                    data.getTitle(), data.getContent(), webHomeDataInfo.getUrl(), data.getWriterIcon());
                            presenter.keyClick(KeyClickUrl.share(getApplicationContext(), getString(R.string.url_key_click_sina)));
                            break;
                        case R.mipmap.common_share_copy_url:
                            MyStringUtils.copyText(HomeArticleInfoActivity.this, webHomeDataInfo.getUrl());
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
        // Teardown order: drop history and cache, detach the view from its parent, then destroy it
        // and null the field so later code sees it gone; the cast assumes the WebView still has a
        // parent.
        if (webHomeDataInfo != null) {
            webHomeDataInfo.clearHistory();
            webHomeDataInfo.clearCache(true);
            ((ViewGroup) webHomeDataInfo.getParent()).removeView(webHomeDataInfo);
            webHomeDataInfo.destroy();
            webHomeDataInfo = null;
        }
        super.onDestroy();
    }

    @Override
    public void showArticleHasCollect(BaseEntity baseEntity) {
        // Both the flag and the icon come from the server's answer, replacing the default false.
        hasCollect = baseEntity.isHasCollect();
        ivCollect.setImageResource(hasCollect ? R.mipmap.home_article_collect_checked : R.mipmap.home_article_collect_default);
    }

    @Override
    public void showCollectResult(BaseEntity baseEntity) {
        // 切换状态
        hasCollect = !hasCollect;
        ivCollect.setImageResource(hasCollect ? R.mipmap.home_article_collect_checked : R.mipmap.home_article_collect_default);
        ivCollectHint.setImageResource(hasCollect ? R.mipmap.home_data_collected_hint : R.mipmap.home_data_uncollect_hint);
        ivCollectHint.setVisibility(View.VISIBLE);
        // The no-argument Handler binds to the calling thread's looper, so the delayed hide runs
        // on the thread that delivered this result.
        new Handler().postDelayed(() -> ivCollectHint.setVisibility(View.GONE), 1000);
    }
}
