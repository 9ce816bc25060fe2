/*
 * Binds MeHelpMessageActivity's title, list and input views, routes the exit, send and attach
 * clicks to its onViewClicked, and reverses every binding in unbind. The send and attach views are
 * bound both as fields, whose visibility the activity toggles while typing, and as click targets,
 * so each is looked up once and then cast.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class MeHelpMessageActivity_ViewBinding implements Unbinder {
    private MeHelpMessageActivity target;

    /**
     * These three views are kept only so unbind can detach their click listeners.
     */
    private View view2131296825;
    private View view2131296829;
    private View view2131296563;

    public MeHelpMessageActivity_ViewBinding(MeHelpMessageActivity target) {
        // Binding to an activity searches its whole decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public MeHelpMessageActivity_ViewBinding(final MeHelpMessageActivity target, View source) {
        this.target = target;

        View view;
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvText'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.recy_list, "field 'rvList'", RecyclerView.class);
        target.mEditText = Utils.findRequiredViewAsType(source, R.id.rc_edit_text, "field 'mEditText'", EditText.class);
        view = Utils.findRequiredView(source, R.id.rc_plugin_toggle, "field 'imgAdd' and method 'onViewClicked'");
        // castView checks the view already found against ImageView, so one lookup serves both the
        // field and the click target.
        target.imgAdd = Utils.castView(view, R.id.rc_plugin_toggle, "field 'imgAdd'", ImageView.class);
        view2131296825 = view;
        // All three click targets forward to the same onViewClicked, which tells them apart by
        // view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rc_send_toggle, "field 'flSend' and method 'onViewClicked'");
        target.flSend = Utils.castView(view, R.id.rc_send_toggle, "field 'flSend'", FrameLayout.class);
        view2131296829 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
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
        MeHelpMessageActivity target = this.target;
        // A second unbind throws because target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
        target.rvList = null;
        target.mEditText = null;
        target.imgAdd = null;
        target.flSend = null;

        view2131296825.setOnClickListener(null);
        view2131296825 = null;
        view2131296829.setOnClickListener(null);
        view2131296829 = null;
        view2131296563.setOnClickListener(null);
        view2131296563 = null;
    }
}
