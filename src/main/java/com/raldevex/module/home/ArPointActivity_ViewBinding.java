/*
 * Binds the two ImageViews of ArPointActivity from a source view, which is the window's decor view
 * by default, and clears those fields again on unbind.
 */
package com.raldevex.module.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class ArPointActivity_ViewBinding implements Unbinder {
  private ArPointActivity target;

  public ArPointActivity_ViewBinding(ArPointActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArPointActivity_ViewBinding(ArPointActivity target, View source) {
    this.target = target;

    // Both views are required, so a missing id throws during binding.
    target.UI_Post = Utils.findRequiredViewAsType(source, R.id.UI_Post, "field 'UI_Post'", ImageView.class);
    target.UI_Last = Utils.findRequiredViewAsType(source, R.id.UI_Last, "field 'UI_Last'", ImageView.class);
  }

  @Override
  public void unbind() {
    ArPointActivity target = this.target;
    // A second unbind call fails, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.UI_Post = null;
    target.UI_Last = null;
  }
}
