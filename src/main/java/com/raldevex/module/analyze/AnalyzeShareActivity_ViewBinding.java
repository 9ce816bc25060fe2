/*
 * Binds the share screen's views to the activity's fields and routes seven tappable views to one
 * click handler. The constructor finds each view by id under a root, stores it, and for clickable
 * ones attaches a debouncing listener that forwards the clicked view to
 * `target.onViewClicked(View)`. That handler tells them apart by id. `unbind` clears the fields
 * and listeners, and may run only once.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class AnalyzeShareActivity_ViewBinding implements Unbinder {
  private AnalyzeShareActivity target;

  /**
   * Each of these fields keeps one clickable view so `unbind` can remove its listener.
   */
  private View view7f08061e;

  private View view7f080620;

  private View view7f0804c8;

  private View view7f080619;

  private View view7f0804ba;

  private View view7f0804de;

  private View view7f080618;

  @UiThread
  public AnalyzeShareActivity_ViewBinding(AnalyzeShareActivity target) {
    // Searches from the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalyzeShareActivity_ViewBinding(final AnalyzeShareActivity target, View source) {
    this.target = target;

    View view;
    target.ivComment = Utils.findRequiredViewAsType(source, R.id.iv_analyze_share_comment, "field 'ivComment'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_analyze_share_bg, "field 'ivBg'", ImageView.class);
    // Views that are both a field and a click target are looked up once and then type-checked with
    // `castView`.
    view = Utils.findRequiredView(source, R.id.iv_analyze_share_exit, "field 'ivExit' and method 'onViewClicked'");
    target.ivExit = Utils.castView(view, R.id.iv_analyze_share_exit, "field 'ivExit'", ImageView.class);
    view7f08061e = view;
    // All listeners pass the clicked view through, so one handler serves every button by switching
    // on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_analyze_share_img, "field 'ivImg' and method 'onViewClicked'");
    target.ivImg = Utils.castView(view, R.id.iv_analyze_share_img, "field 'ivImg'", ImageView.class);
    view7f080620 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_analyze_share_btn, "field 'llBtn'", LinearLayout.class);
    target.llCord = Utils.findRequiredViewAsType(source, R.id.ll_analyze_share_cord, "field 'llCord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_analyze_share_comment, "field 'llComment' and method 'onViewClicked'");
    target.llComment = Utils.castView(view, R.id.ll_analyze_share_comment, "field 'llComment'", LinearLayout.class);
    view7f0804c8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCommentArrow = Utils.findRequiredViewAsType(source, R.id.iv_analyze_share_arrow, "field 'ivCommentArrow'", ImageView.class);
    // `viewLine` is bound as a plain `View`, so no type check is made.
    target.viewLine = Utils.findRequiredView(source, R.id.view_analyze_share, "field 'viewLine'");
    // The four share buttons are clickable only; the activity keeps no field for them.
    view = Utils.findRequiredView(source, R.id.iv_analyze_share_wechat, "method 'onViewClicked'");
    view7f0804ba = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_analyze_share_circle_of_friends, "method 'onViewClicked'");
    view7f0804de = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_analyze_share_wb, "method 'onViewClicked'");
    view7f080619 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_analyze_share_qq, "method 'onViewClicked'");
    view7f080618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalyzeShareActivity target = this.target;
    // Calling `unbind` twice throws because `target` is already null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.ivComment = null;
    target.ivBg = null;
    target.ivExit = null;
    target.ivImg = null;
    target.llBtn = null;
    target.llCord = null;
    target.llComment = null;
    target.ivCommentArrow = null;
    target.viewLine = null;

    // Detaching listeners stops the views from keeping the activity reachable after unbinding.
    view7f08061e.setOnClickListener(null);
    view7f08061e = null;
    view7f080620.setOnClickListener(null);
    view7f080620 = null;
    view7f0804c8.setOnClickListener(null);
    view7f0804c8 = null;
    view7f0804ba.setOnClickListener(null);
    view7f0804ba = null;
    view7f0804de.setOnClickListener(null);
    view7f0804de = null;
    view7f080619.setOnClickListener(null);
    view7f080619 = null;
    view7f080618.setOnClickListener(null);
    view7f080618 = null;
  }
}
