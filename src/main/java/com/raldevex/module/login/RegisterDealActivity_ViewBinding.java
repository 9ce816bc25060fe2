/*
 * Binds RegisterDealActivity's three text views and its exit click. The exit view gets a
 * DebouncingOnClickListener that calls onViewClicked. It is kept in exitView so unbind can remove
 * the listener after nulling the activity's fields, and unbind throws IllegalStateException if
 * called again.
 */
package com.raldevex.module.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class RegisterDealActivity_ViewBinding implements Unbinder {
  private RegisterDealActivity target;

  /**
   * Held only so unbind can detach the exit listener.
   */
  private View exitView;

  public RegisterDealActivity_ViewBinding(RegisterDealActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterDealActivity_ViewBinding(final RegisterDealActivity target, View source) {
    this.target = target;

    View view;
    target.tvCommonTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvCommonTitleBarText'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_deal_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_deal_content, "field 'tvContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
    exitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The target handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterDealActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvCommonTitleBarText = null;
    target.tvTitle = null;
    target.tvContent = null;

    exitView.setOnClickListener(null);
    exitView = null;
  }
}
