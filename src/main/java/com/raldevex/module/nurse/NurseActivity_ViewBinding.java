/*
 * Binds NurseActivity's pager, radio group and title view by id, and routes clicks on the exit
 * icon to onViewClicked. The one-argument constructor searches under the window's decor view, so
 * the content view must already be set or the required lookups throw. unbind clears the fields and
 * the click handler, and throws if called twice.
 */
package com.raldevex.module.nurse;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.raldevex.view.MyViewPager;

public class NurseActivity_ViewBinding implements Unbinder {
  private NurseActivity target;

  /**
   * Kept only so unbind can remove the click handler from the exit icon.
   */
  private View viewExit;

  public NurseActivity_ViewBinding(NurseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NurseActivity_ViewBinding(final NurseActivity target, View source) {
    this.target = target;

    View view;
    target.vpNurser = Utils.findRequiredViewAsType(source, R.id.vp_nurse, "field 'vpNurser'", MyViewPager.class);
    target.rgBtn = Utils.findRequiredViewAsType(source, R.id.rg_nurse_bottom_btn, "field 'rgBtn'", RadioGroup.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
    viewExit = view;
    // ButterKnife's debouncing listener ignores repeat clicks that arrive before the first has
    // been handled, then forwards the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NurseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so any later unbind trips the guard above.
    this.target = null;

    target.vpNurser = null;
    target.rgBtn = null;
    target.tvTitle = null;

    viewExit.setOnClickListener(null);
    viewExit = null;
  }
}
