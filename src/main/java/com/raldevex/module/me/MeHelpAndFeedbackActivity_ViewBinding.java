/*
 * Binds MeHelpAndFeedbackActivity's list and title views, routes the title-bar exit click to
 * onViewClicked, and undoes all of it in unbind. The unread badge is not bound here because it
 * sits in a list header inflated at runtime.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class MeHelpAndFeedbackActivity_ViewBinding implements Unbinder {
    private MeHelpAndFeedbackActivity target;

    /**
     * Kept so unbind can detach the exit click listener.
     */
    private View view2131296563;

    public MeHelpAndFeedbackActivity_ViewBinding(MeHelpAndFeedbackActivity target) {
        // Binding to an activity searches its whole decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public MeHelpAndFeedbackActivity_ViewBinding(final MeHelpAndFeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_help_and_feedback, "field 'rvList'", RecyclerView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MeHelpAndFeedbackActivity target = this.target;
        // A second unbind throws instead of passing silently, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
        target.tvTitle = null;

        view2131296563.setOnClickListener(null);
        view2131296563 = null;
    }
}
