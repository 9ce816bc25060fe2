/*
 * Binds MeChangePasswordActivity's title text and three password fields by id. Clicks on the exit
 * icon and the submit button are routed to the activity's onViewClicked through debounced
 * listeners. unbind clears those fields and listeners and may run only once per binding.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class MeChangePasswordActivity_ViewBinding implements Unbinder {
    private MeChangePasswordActivity target;

    private View ivCommonTitleBarExitView;
    private View btnMeChangePasswordSendView;

    public MeChangePasswordActivity_ViewBinding(MeChangePasswordActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's layout; a missing id makes the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public MeChangePasswordActivity_ViewBinding(final MeChangePasswordActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvCommonTitleBarText'", TextView.class);
        target.etPasswordOld = Utils.findRequiredViewAsType(source, R.id.et_change_password_old, "field 'etPasswordOld'", EditText.class);
        target.etPasswordNew = Utils.findRequiredViewAsType(source, R.id.et_change_password_new, "field 'etPasswordNew'", EditText.class);
        target.etPasswordNewAgain = Utils.findRequiredViewAsType(source, R.id.et_me_chang_password_new_again, "field 'etPasswordNewAgain'", EditText.class);
        // Neither clickable view has a field in the activity; the references are held here only so
        // unbind can detach their listeners.
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        ivCommonTitleBarExitView = view;
        // The debouncing listener keeps a quick double tap from calling onViewClicked twice, which
        // for submit would send two requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_me_change_password_send, "method 'onViewClicked'");
        btnMeChangePasswordSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MeChangePasswordActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call hit the check above.
        this.target = null;

        target.tvCommonTitleBarText = null;
        target.etPasswordOld = null;
        target.etPasswordNew = null;
        target.etPasswordNewAgain = null;

        ivCommonTitleBarExitView.setOnClickListener(null);
        ivCommonTitleBarExitView = null;
        btnMeChangePasswordSendView.setOnClickListener(null);
        btnMeChangePasswordSendView = null;
    }
}
