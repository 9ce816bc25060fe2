/*
 * Binds the landscape analysis screen's views to the activity's fields and wires its exit icon to
 * a click handler. The constructor looks up each required view by id under a root view, checks its
 * type, and stores it on the target. The exit icon gets a debouncing listener that calls
 * `target.onViewClicked()`. `unbind` reverses all of this and may run only once per binding.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.raldevex.view.LineChartInViewPager;

public class AnalyzeLandscapeActivity_ViewBinding implements Unbinder {
  private AnalyzeLandscapeActivity target;

  /**
   * Holds the exit icon so `unbind` can detach its listener after the target's fields are cleared.
   */
  private View view7f080090;

  @UiThread
  public AnalyzeLandscapeActivity_ViewBinding(AnalyzeLandscapeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnalyzeLandscapeActivity_ViewBinding(final AnalyzeLandscapeActivity target, View source) {
    this.target = target;

    View view;
    // `findRequiredViewAsType` fails when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.analyze_landscape_line_chart, "field 'lineChart'", LineChartInViewPager.class);
    target.rgAnalyzeLandscapeTime = Utils.findRequiredViewAsType(source, R.id.rg_analyze_landscape_time, "field 'rgAnalyzeLandscapeTime'", RadioGroup.class);
    target.rbAnalyzeLandscapeYear = Utils.findRequiredViewAsType(source, R.id.rb_analyze_landscape_year, "field 'rbAnalyzeLandscapeYear'", RadioButton.class);
    target.rbAnalyzeLandscapeMonth = Utils.findRequiredViewAsType(source, R.id.rb_analyze_landscape_month, "field 'rbAnalyzeLandscapeMonth'", RadioButton.class);
    target.tvAnalyzeChildUnit = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_unit, "field 'tvAnalyzeChildUnit'", TextView.class);
    target.tvAnalyzeLandscapeTime = Utils.findRequiredViewAsType(source, R.id.tv_analyze_landscape_time, "field 'tvAnalyzeLandscapeTime'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_analyze_landscape_logo, "field 'ivLogo'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_analyze_landscape_exit, "method 'onViewClicked'");
    view7f080090 = view;
    // The debouncing listener drops repeat taps that arrive before it re-enables, so a quick
    // double tap triggers `onViewClicked` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalyzeLandscapeActivity target = this.target;
    // A second `unbind` call finds `target` already null and throws instead of clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.lineChart = null;
    target.rgAnalyzeLandscapeTime = null;
    target.rbAnalyzeLandscapeYear = null;
    target.rbAnalyzeLandscapeMonth = null;
    target.tvAnalyzeChildUnit = null;
    target.tvAnalyzeLandscapeTime = null;
    target.ivLogo = null;

    // Removing the listener stops the exit view from keeping the activity reachable through the
    // anonymous class.
    view7f080090.setOnClickListener(null);
    view7f080090 = null;
  }
}
