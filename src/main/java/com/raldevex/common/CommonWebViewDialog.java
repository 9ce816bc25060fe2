/*
 * Shows a dialog that loads the page at InitializationUtil.PRIVACYURL in an embedded WebView,
 * under two buttons. Each button closes the dialog and then passes the choice to the listener set
 * through setDialogClickListener. show adds the fragment in its own transaction, committed with
 * state loss allowed, and catches any exception. The helpers getClickableHtml and setLinkClickable
 * turn HTML into text whose links open WebPrivacyActivity with the link's URL, through
 * TextClickableSpan.
 */
package com.raldevex.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raldevex.R;
import com.raldevex.module.webview.WebPrivacyActivity;
import com.raldevex.utils.InitializationUtil;

/**
 * <p>
 * 服务协议
 **/
public class CommonWebViewDialog extends DialogFragment
{
    /**
     * Receives both the left and the right button choice. While it is null, either button only
     * dismisses the dialog.
     */
    private IClickListener rightClickListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its own
        // dialog window.
        View inflate = inflater.inflate(R.layout.common_webview_dialog, container, false);
        initView(inflate);
        return inflate;
    }

    /**
     * Every WebView setting is applied before loadUrl, so the first page load already uses them.
     */
    private void initView(View view) {
        WebView webView = view.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setDomStorageEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Text zoom is a percentage, so 300 draws page text at three times its default size.
        settings.setTextZoom(300);
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setBlockNetworkImage(false);
        // setMixedContentMode exists only from API 21 (LOLLIPOP), so older devices skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.loadUrl(InitializationUtil.PRIVACYURL);
        Button btnLift = view.findViewById(R.id.btn_common_hint_dialog_lift);
        Button btnRight = view.findViewById(R.id.btn_common_hint_dialog_right);
        // The dialog is dismissed before the callback runs, so the listener cannot assume the
        // dialog is still showing.
        btnLift.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (rightClickListener != null) {
                rightClickListener.leftClick();
            }
        });
        btnRight.setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (rightClickListener != null) {
                rightClickListener.rightClick();
            }
        });
    }

    /**
     * Committing with state loss allowed avoids the IllegalStateException that a plain commit
     * throws after onSaveInstanceState. If the transaction fails, the exception is printed and the
     * dialog does not appear.
     */
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the HTML, copies it into a mutable builder and replaces each URLSpan. For example,
     * "<a href='x'>terms</a>" yields the text "terms" carrying a TextClickableSpan for "x".
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(),
                URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }

    /**
     * Start, end and flags are read before removeSpan, because a removed span no longer has a
     * position. requireActivity throws if the fragment is not attached.
     */
    private void setLinkClickable(final SpannableStringBuilder clickableHtmlBuilder,
                                  final URLSpan urlSpan) {
        int start = clickableHtmlBuilder.getSpanStart(urlSpan);
        int end = clickableHtmlBuilder.getSpanEnd(urlSpan);
        int flags = clickableHtmlBuilder.getSpanFlags(urlSpan);
        String urlLink = urlSpan.getURL();
        clickableHtmlBuilder.removeSpan(urlSpan);
        clickableHtmlBuilder.setSpan(new TextClickableSpan(urlLink, requireActivity()), start, end, flags);
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks.
     */
    public void setDialogClickListener(IClickListener listener) {
        this.rightClickListener = listener;
    }

    public interface IClickListener
    {
        void leftClick();

        void rightClick();
    }

    /**
     * A non-static inner class, so each span keeps a reference to the enclosing dialog as well as
     * the context.
     */
    public class TextClickableSpan extends URLSpan
    {
        private Context context;

        public TextClickableSpan(String urlLink, Context context) {
            super(urlLink);
            this.context = context;
        }

        @Override
        public void onClick(View widget) {
            // Overrides the default URLSpan behaviour and opens WebPrivacyActivity with the span's
            // URL.
            WebPrivacyActivity.launch(context, getURL());
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // Replaces the default link style with one fixed colour and no underline.
            ds.setColor(Color.parseColor("#21CD97"));
            ds.setUnderlineText(false);
        }
    }
}
