/*
 * Connects MeChangeNicknameActivity to its layout. The constructor looks up the title text, save
 * button and nickname field by id, stores them in the activity's fields, and sends clicks on the
 * save button and exit icon to onViewClicked. unbind undoes all of this once, clearing the fields
 * and the click listeners.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class MeChangeNicknameActivity_ViewBinding implements Unbinder {
    private MeChangeNicknameActivity target;

    private View btnCommonTitleBarTextView;
    private View ivCommonTitleBarExitView;

    public MeChangeNicknameActivity_ViewBinding(MeChangeNicknameActivity target) {
        // With no explicit root, lookups search the whole window through its decor view.
        this(target, target.getWindow().getDecorView());
    }

    public MeChangeNicknameActivity_ViewBinding(final MeChangeNicknameActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvCommonTitleBarText'", TextView.class);
        // The save button is both a bound field and a click source, so one lookup serves both
        // uses.
        view = Utils.findRequiredView(source, R.id.btn_common_title_bar_text, "field 'btnCommonTitleBarText' and method 'onViewClicked'");
        target.btnCommonTitleBarText = Utils.castView(view, R.id.btn_common_title_bar_text, "field 'btnCommonTitleBarText'", Button.class);
        btnCommonTitleBarTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.etChangeNickname = Utils.findRequiredViewAsType(source, R.id.et_change_nickname, "field 'etChangeNickname'", EditText.class);
        // The exit icon has no field in the activity; it is kept here only so unbind can remove
        // its listener.
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        ivCommonTitleBarExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MeChangeNicknameActivity target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonTitleBarText = null;
        target.btnCommonTitleBarText = null;
        target.etChangeNickname = null;

        // Detaching the listeners drops their references to the activity.
        btnCommonTitleBarTextView.setOnClickListener(null);
        btnCommonTitleBarTextView = null;
        ivCommonTitleBarExitView.setOnClickListener(null);
        ivCommonTitleBarExitView = null;
    }
}
