/*
 * Binds the login layout to LoginActivity for ButterKnife: the constructor fills both EditText
 * fields and routes all eight clickable views to onViewClicked, and unbind reverses this. Each
 * clickable view is kept in its own field so unbind can detach its listener later. Construction
 * must happen after the layout is set, since required lookups fail when an id is absent.
 */
package com.raldevex.module.login;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These fields exist only so unbind can reach each view again and clear its listener.
   */
  private View view7f09007b;

  private View view7f09007a;

  private View view7f09007c;

  private View view7f090106;

  private View view7f090104;

  private View view7f090105;

  private View view7f09034a;

  private View view7f09034b;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the search root, so every id in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails immediately when the id is missing or the view is not an EditText,
    // instead of leaving a null field.
    target.etLoginUsername = Utils.findRequiredViewAsType(source, R.id.et_login_username, "field 'etLoginUsername'", EditText.class);
    target.etLoginPassword = Utils.findRequiredViewAsType(source, R.id.et_login_password, "field 'etLoginPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login_register, "method 'onViewClicked'");
    view7f09007b = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on a button dispatches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_forget, "method 'onViewClicked'");
    view7f09007a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_send, "method 'onViewClicked'");
    view7f09007c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_login_wx, "method 'onViewClicked'");
    view7f090106 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_login_qq, "method 'onViewClicked'");
    view7f090104 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_login_wb, "method 'onViewClicked'");
    view7f090105 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_agreement, "method 'onViewClicked'");
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_login_privacy, "method 'onViewClicked'");
    view7f09034b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etLoginUsername = null;
    target.etLoginPassword = null;

    // Clearing each listener drops the anonymous listener's reference to the activity, so the
    // views no longer keep it alive.
    view7f09007b.setOnClickListener(null);
    view7f09007b = null;
    view7f09007a.setOnClickListener(null);
    view7f09007a = null;
    view7f09007c.setOnClickListener(null);
    view7f09007c = null;
    view7f090106.setOnClickListener(null);
    view7f090106 = null;
    view7f090104.setOnClickListener(null);
    view7f090104 = null;
    view7f090105.setOnClickListener(null);
    view7f090105 = null;
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f09034b.setOnClickListener(null);
    view7f09034b = null;
  }
}
