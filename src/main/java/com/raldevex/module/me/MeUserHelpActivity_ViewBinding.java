/*
 * Binds MeUserHelpActivity's title and explanation list views, routes the title-bar exit click to
 * its no-argument onViewClicked, and clears all of it in unbind.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class MeUserHelpActivity_ViewBinding implements Unbinder {
    private MeUserHelpActivity target;

    /**
     * Held only so unbind can remove the exit click listener.
     */
    private View view2131296563;

    public MeUserHelpActivity_ViewBinding(MeUserHelpActivity target) {
        // Binding to an activity searches its whole decor view for the ids.
        this(target, target.getWindow().getDecorView());
    }

    public MeUserHelpActivity_ViewBinding(final MeUserHelpActivity target, View source) {
        this.target = target;

        View view;
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvText'", TextView.class);
        target.lvExplain = Utils.findRequiredViewAsType(source, R.id.lv_me_user_help_explain, "field 'lvExplain'", ListView.class);
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        view2131296563 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The target method takes no View, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MeUserHelpActivity target = this.target;
        // Unbinding twice throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvText = null;
        target.lvExplain = null;

        view2131296563.setOnClickListener(null);
        view2131296563 = null;
    }
}
