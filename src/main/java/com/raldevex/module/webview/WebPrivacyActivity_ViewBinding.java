package com.raldevex.module.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

/**
 * ButterKnife binding for WebPrivacyActivity. The constructor looks up the WebView, the progress
 * bar and the title text in the given view tree and attaches the exit button's click handler, and
 * unbind clears all of them again. unbind works once per binding; a second call throws.
 */
public class WebPrivacyActivity_ViewBinding implements Unbinder {
    private WebPrivacyActivity target;

    /**
     * Kept only so that unbind can detach the click listener it set.
     */
    private View view7f090133;

    public WebPrivacyActivity_ViewBinding(WebPrivacyActivity target) {
        // Binds against the window's decor view, so the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public WebPrivacyActivity_ViewBinding(final WebPrivacyActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type, so a
        // layout mismatch fails at bind time.
        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.pb_web_view, "field 'sbProgress'", ProgressBar.class);
        target.tvCommonTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvCommonTitleBarText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        view7f090133 = view;
        // DebouncingOnClickListener ignores clicks that follow too closely on one another, so a
        // quick double tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WebPrivacyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so that a repeated unbind fails the null check above.
        this.target = null;

        target.webView = null;
        target.sbProgress = null;
        target.tvCommonTitleBarText = null;

        view7f090133.setOnClickListener(null);
        view7f090133 = null;
    }
}
