/*
 * Binds MeAboutUsOrAppIntroActivity's title, body text and record number views into its fields and
 * routes the title bar's exit button to onViewClicked; unbind reverses this. The exit view is held
 * in the single View field only so unbind can remove its listener. Because unbind clears target
 * first, a second call throws.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class MeAboutUsOrAppIntroActivity_ViewBinding implements Unbinder {
    private MeAboutUsOrAppIntroActivity target;

    private View view7f090133;

    public MeAboutUsOrAppIntroActivity_ViewBinding(MeAboutUsOrAppIntroActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MeAboutUsOrAppIntroActivity_ViewBinding(final MeAboutUsOrAppIntroActivity target, View source) {
        this.target = target;

        View view;
        // A missing or wrongly typed view makes the lookup throw, with the quoted text naming the
        // field.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvTitle'", TextView.class);
        target.tvMeAboutOrIntroText = Utils.findRequiredViewAsType(source, R.id.tv_me_about_or_intro_text, "field 'tvMeAboutOrIntroText'", TextView.class);
        target.tv_record_num = Utils.findRequiredViewAsType(source, R.id.tv_record_num, "field 'tv_record_num'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        view7f090133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The activity's handler takes no argument, so the clicked view is dropped here.
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        MeAboutUsOrAppIntroActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMeAboutOrIntroText = null;
        target.tv_record_num=null;
        view7f090133.setOnClickListener(null);
        view7f090133 = null;
    }
}
