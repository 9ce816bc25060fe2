/*
 * Connects WebActivity's annotated fields and click handlers to views under a root, which defaults
 * to the window's decor view, and undoes both in unbind. The more button and the exit button both
 * route clicks to onViewClicked through DebouncingOnClickListener, which drops rapid repeat
 * clicks. The listener views are kept in fields so unbind can remove their listeners. unbind may
 * run only once; a second call throws IllegalStateException.
 */
package com.raldevex.module.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class WebActivity_ViewBinding implements Unbinder {
    private WebActivity target;

    /**
     * These views hold click listeners and are kept so unbind can clear them; the exit view has no
     * activity field of its own.
     */
    private View ivCommonTitleBarMoreView;
    private View ivCommonTitleBarExitView;

    public WebActivity_ViewBinding(WebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public WebActivity_ViewBinding(final WebActivity target, View source) {
        this.target = target;

        target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
        target.sbProgress = Utils.findRequiredViewAsType(source, R.id.pb_web_view, "field 'sbProgress'", ProgressBar.class);
        target.tvCommonTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvCommonTitleBarText'", TextView.class);
        View view;
        // The more button is looked up once as a plain View and then cast, so the same object is
        // both stored in the activity and given the listener. A missing id or a wrong type fails
        // here, and the quoted description appears in the error.
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_more, "field 'ivCommonTitleBarMore' and method 'onViewClicked'");
        target.ivCommonTitleBarMore = Utils.castView(view, R.id.iv_common_title_bar_more, "field 'ivCommonTitleBarMore'", ImageView.class);
        ivCommonTitleBarMoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ibDown = Utils.findRequiredViewAsType(source, R.id.ib_web_view_down, "field 'ibDown'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        ivCommonTitleBarExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        WebActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.sbProgress = null;
        target.tvCommonTitleBarText = null;
        target.ivCommonTitleBarMore = null;
        target.ibDown = null;

        ivCommonTitleBarMoreView.setOnClickListener(null);
        ivCommonTitleBarMoreView = null;
        ivCommonTitleBarExitView.setOnClickListener(null);
        ivCommonTitleBarExitView = null;
    }
}
