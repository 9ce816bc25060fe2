/*
 * Binds the title text, video player and image list of FacilityExplainInfoActivity and routes
 * clicks on the exit icon to onViewClicked. unbind reverses both: it nulls the fields and detaches
 * the click listener.
 */
package com.raldevex.module.facility;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.raldevex.view.MyJzvStd;

public class FacilityExplainInfoActivity_ViewBinding implements Unbinder {
  private FacilityExplainInfoActivity target;

  private View exitView;

  public FacilityExplainInfoActivity_ViewBinding(FacilityExplainInfoActivity target) {
    // The one-argument form binds against the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FacilityExplainInfoActivity_ViewBinding(final FacilityExplainInfoActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvText'", TextView.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video_explain_info, "field 'video'", MyJzvStd.class);
    target.lvExplain = Utils.findRequiredViewAsType(source, R.id.lv_explain, "field 'lvExplain'", ListView.class);
    // The exit icon is required but has no field; its view is kept in exitView so unbind can
    // remove the listener later.
    view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
    exitView = view;
    // DebouncingOnClickListener ignores taps that follow too closely, so rapid taps on exit call
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FacilityExplainInfoActivity target = this.target;
    // Unbinding twice throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.video = null;
    target.lvExplain = null;

    exitView.setOnClickListener(null);
    exitView = null;
  }
}
