/*
 * Connects AnalyzeChildFragment's views and click handling to its layout. The constructor finds
 * each required view, assigns the fields and hooks four clickable views to the single
 * target.onViewClicked, which must tell them apart by the clicked view. unbind nulls the fields
 * and then detaches those listeners, and it may run only once.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.raldevex.view.LineChartInViewPager;
import com.raldevex.view.SlidingRuleView;

public class AnalyzeChildFragment_ViewBinding implements Unbinder {
  private AnalyzeChildFragment target;

  /**
   * Kept so unbind can remove the click listeners. The screen button has no field on the target
   * and is reachable only through btnScreenView.
   */
  private View btnSaveView;
  private View btnMeasureView;
  private View ivShareBtnView;
  private View btnScreenView;

  public AnalyzeChildFragment_ViewBinding(final AnalyzeChildFragment target, View source) {
    this.target = target;

    View view;
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.analyze_child_line_chart, "field 'lineChart'", LineChartInViewPager.class);
    target.llRule = Utils.findRequiredViewAsType(source, R.id.ll_analyze_child_rule, "field 'llRule'", LinearLayout.class);
    target.ruleView = Utils.findRequiredViewAsType(source, R.id.analyze_child_rule_view, "field 'ruleView'", SlidingRuleView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_comment, "field 'tvComment'", TextView.class);
    // The view is found first and then cast, so the error message names both the field and the
    // method that need this id.
    view = Utils.findRequiredView(source, R.id.btn_analyze_child_save, "field 'btnSave' and method 'onViewClicked'");
    target.btnSave = Utils.castView(view, R.id.btn_analyze_child_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    // Butter Knife's debouncing listener ignores further clicks arriving before the previous one
    // has settled, which protects onViewClicked from rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_analyze_child_measure, "field 'btnMeasure' and method 'onViewClicked'");
    target.btnMeasure = Utils.castView(view, R.id.btn_analyze_child_measure, "field 'btnMeasure'", Button.class);
    btnMeasureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvRule = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_rule, "field 'tvRule'", TextView.class);
    target.tvPermission = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_permission, "field 'tvPermission'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_analyze_child_top_btn, "field 'ivShareBtn' and method 'onViewClicked'");
    target.ivShareBtn = Utils.castView(view, R.id.iv_analyze_child_top_btn, "field 'ivShareBtn'", ImageView.class);
    ivShareBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_unit, "field 'tvUnit'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_analyze_logo, "field 'ivLogo'", ImageView.class);
    // Only the click method is bound here, with no target field.
    view = Utils.findRequiredView(source, R.id.btn_analyze_child_screen, "method 'onViewClicked'");
    btnScreenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AnalyzeChildFragment target = this.target;
    // Clearing target before any other step makes a repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.llRule = null;
    target.ruleView = null;
    target.tvComment = null;
    target.btnSave = null;
    target.btnMeasure = null;
    target.tvRule = null;
    target.tvPermission = null;
    target.ivShareBtn = null;
    target.tvUnit = null;
    target.ivLogo = null;

    // Listeners are removed after the fields are nulled, so the detached views no longer hold a
    // listener that captures the fragment.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnMeasureView.setOnClickListener(null);
    btnMeasureView = null;
    ivShareBtnView.setOnClickListener(null);
    ivShareBtnView = null;
    btnScreenView.setOnClickListener(null);
    btnScreenView = null;
  }
}
