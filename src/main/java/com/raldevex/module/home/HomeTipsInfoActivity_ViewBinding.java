/*
 * Binds HomeTipsInfoActivity's four text views by id and forwards taps on the exit icon to its
 * no-argument onViewClicked. The one-argument constructor binds against the window's decor view,
 * so the content view must be set first. unbind clears the fields and the listener, and throws if
 * it is called again.
 */
package com.raldevex.module.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class HomeTipsInfoActivity_ViewBinding implements Unbinder {
  private HomeTipsInfoActivity target;

  private View view7f090144;

  public HomeTipsInfoActivity_ViewBinding(HomeTipsInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeTipsInfoActivity_ViewBinding(HomeTipsInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvHomeDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_data_title, "field 'tvHomeDataTitle'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_tips_title, "field 'tvTitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_home_tips_time, "field 'tvTime'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_home_tips_content, "field 'tvContent'", TextView.class);
    // The exit icon is click-only, so it is kept in view7f090144 for unbind instead of in a field
    // on the activity.
    view = Utils.findRequiredView(source, R.id.iv_home_data_exit, "method 'onViewClicked'");
    view7f090144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeTipsInfoActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeDataTitle = null;
    target.tvTitle = null;
    target.tvTime = null;
    target.tvContent = null;

    view7f090144.setOnClickListener(null);
    view7f090144 = null;
  }
}
