/*
 * Binds MeBindPhoneActivity's title, phone, code and resend views into its fields. Clicks on the
 * resend text, the exit icon and the bind button all go to the same onViewClicked method. The
 * three View fields keep those click targets only so unbind can detach their listeners. unbind
 * clears target first, so a second call throws instead of repeating the work.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class MeBindPhoneActivity_ViewBinding implements Unbinder {
    private MeBindPhoneActivity target;

    private View view7f090309;
    private View view7f090133;
    private View view7f090071;

    public MeBindPhoneActivity_ViewBinding(MeBindPhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MeBindPhoneActivity_ViewBinding(final MeBindPhoneActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvTitleBarText'", TextView.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_change_phone_phone, "field 'etPhone'", EditText.class);
        target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_change_phone_verify, "field 'etVerify'", EditText.class);
        // The resend view is looked up once and used twice: castView checks that it is a TextView
        // for the tvVerify field, and the same view gets the click listener.
        view = Utils.findRequiredView(source, R.id.tv_change_phone_verify, "field 'tvVerify' and method 'onViewClicked'");
        target.tvVerify = Utils.castView(view, R.id.tv_change_phone_verify, "field 'tvVerify'", TextView.class);
        view7f090309 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners pass the clicked view, and the activity's switch on its id
                // picks the action.
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        view7f090133 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_change_phone_send, "method 'onViewClicked'");
        view7f090071 = view;
        // The debouncing listener drops a second tap on the bind button that arrives before the
        // first click has been handled, which limits duplicate bind requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MeBindPhoneActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitleBarText = null;
        target.etPhone = null;
        target.etVerify = null;
        // tvVerify is nulled along with the other fields, and its listener is removed separately
        // below through the stored view.
        target.tvVerify = null;

        view7f090309.setOnClickListener(null);
        view7f090309 = null;
        view7f090133.setOnClickListener(null);
        view7f090133 = null;
        view7f090071.setOnClickListener(null);
        view7f090071 = null;
    }
}
