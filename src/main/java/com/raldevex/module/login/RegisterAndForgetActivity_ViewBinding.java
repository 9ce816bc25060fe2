/*
 * Connects RegisterAndForgetActivity's annotated fields and click handler to the views of its
 * layout. The constructor looks up each required view by id and casts it to the field's type. It
 * gives the five clickable views a DebouncingOnClickListener that forwards to onViewClicked. The
 * clickable views are also kept in their own fields so unbind can detach their listeners after
 * clearing the activity's fields.
 */
package com.raldevex.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class RegisterAndForgetActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RegisterAndForgetActivity target;

  /**
   * Kept only so unbind can remove the listeners; the exit, agreement and privacy views have no
   * activity field of their own.
   */
  private View tvVerifyView;
  private View btnSendView;
  private View exitView;
  private View agreementView;
  private View privacyView;

  public RegisterAndForgetActivity_ViewBinding(RegisterAndForgetActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // activity window.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterAndForgetActivity_ViewBinding(final RegisterAndForgetActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup uses Butter Knife's required-view helper, so a missing view makes binding fail;
    // the description string names the field or method being bound.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvTitle'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_common_title_bar_line, "field 'vLine'");
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_register_logo, "field 'ivLogo'", ImageView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_register_phone, "field 'etPhone'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_register_password, "field 'etPassword'", EditText.class);
    target.etAgain = Utils.findRequiredViewAsType(source, R.id.et_register_password_again, "field 'etAgain'", EditText.class);
    target.etVerify = Utils.findRequiredViewAsType(source, R.id.et_register_verify, "field 'etVerify'", EditText.class);
    // tvVerify is both a field and a click target, so the view is found once, cast for the field,
    // and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_register_verify, "field 'tvVerify' and method 'onViewClicked'");
    target.tvVerify = Utils.castView(view, R.id.tv_register_verify, "field 'tvVerify'", TextView.class);
    tvVerifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llAgreement = Utils.findRequiredViewAsType(source, R.id.ll_register_agreement, "field 'llAgreement'", LinearLayout.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_register_agreement, "field 'cbAgreement'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_register_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_register_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivForgetLogo = Utils.findRequiredViewAsType(source, R.id.iv_forget_logo, "field 'ivForgetLogo'", ImageView.class);
    target.llPasswordAgain = Utils.findRequiredViewAsType(source, R.id.ll_register_password_again, "field 'llPasswordAgain'", LinearLayout.class);
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_register_password, "field 'llPassword'", LinearLayout.class);
    // The exit button is bound only for its click, so no activity field is set.
    view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_agreement, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_register_privacy, "method 'onViewClicked'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared so the activity's fields can still be nulled;
    // a second call finds null and throws.
    RegisterAndForgetActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.vLine = null;
    target.ivLogo = null;
    target.etPhone = null;
    target.etPassword = null;
    target.etAgain = null;
    target.etVerify = null;
    target.tvVerify = null;
    target.llAgreement = null;
    target.cbAgreement = null;
    target.btnSend = null;
    target.ivForgetLogo = null;
    target.llPasswordAgain = null;
    target.llPassword = null;

    // Listeners are removed so the views no longer hold references back to the activity.
    tvVerifyView.setOnClickListener(null);
    tvVerifyView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    exitView.setOnClickListener(null);
    exitView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
  }
}
