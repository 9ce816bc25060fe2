/*
 * Sets up a WebView with one fixed group of settings, caller-supplied clients and a back-key
 * handler before loading a URL, and tears a WebView down when its screen ends. initWebView
 * installs both clients before loadUrl, so the first page load already reports to them.
 */
package com.raldevex.module.webview;

import android.os.Build;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 文件描述：webView的初始化工具类
 */

public class MyWebUrlUtils {


    /**
     * 初始化WebView
     *
     * @param url
     * @param webView
     */
    public static void initWebView(String url, final WebView webView, boolean setBuiltInZoomControls, WebChromeClient webChromeClient, WebViewClient webViewClient) {
        webView.clearCache(true);
        webView.clearHistory();
        final WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(setBuiltInZoomControls);
        // With built-in zoom off, page text is scaled to 300 percent of normal; with zoom on, the
        // default text size is kept.
        if (!setBuiltInZoomControls) {
            settings.setTextZoom(300);
        }
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);

        // The mixed-content setting exists only from API 21. Compatibility mode lets a secure page
        // load some insecure sub-resources.
        if (Build.VERSION.SDK_INT >= 21) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.setWebChromeClient(webChromeClient);
        webView.setWebViewClient(webViewClient);
        webView.setOnKeyListener((view, keyCode, event) -> {
            // Back is consumed only on key down and only while the page has history, so a back
            // press walks through earlier pages. Once no history remains, the listener returns
            // false and the activity handles the key.
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && keyCode == KeyEvent.KEYCODE_BACK
                    && webView.canGoBack()) {
                // 表示按返回键执行返回上一页
                webView.goBack();
                return true;
            }
            return false;
        });
        webView.loadUrl(url);
    }

    static void finishWebActivity(WebView webView) {
        if (webView != null) {
            // Blanks the page before detaching and destroying the view; the cast assumes the
            // WebView still has a ViewGroup parent.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.setTag(null);
            webView.clearHistory();
            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
        }
    }
}
