/*
 * Finds the history child page's chart, text, list, scroll and button views in the inflated layout
 * and stores them on the fragment. Clicks from the top button, the screen button and the export
 * button all go to the fragment's single onViewClicked, which must tell them apart by the view
 * passed in. The three clicked views are kept in fields so unbind can remove their listeners.
 * unbind then nulls every reference and may only be called once.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.raldevex.view.LineChartInViewPager;

public class HistoryChildFragment_ViewBinding implements Unbinder {
  private HistoryChildFragment target;

  private View topBtnView;

  private View screenBtnView;

  private View exportRecordView;

  public HistoryChildFragment_ViewBinding(final HistoryChildFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type; the quoted
    // text names the field in that error.
    target.lineChart = Utils.findRequiredViewAsType(source, R.id.analyze_child_line_chart, "field 'lineChart'", LineChartInViewPager.class);
    target.llRule = Utils.findRequiredViewAsType(source, R.id.ll_analyze_child_rule, "field 'llRule'", LinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_comment, "field 'tvComment'", TextView.class);
    target.btnSave = Utils.findRequiredViewAsType(source, R.id.btn_analyze_child_save, "field 'btnSave'", Button.class);
    target.llSecondData = Utils.findRequiredViewAsType(source, R.id.ll_analyze_child_second_data, "field 'llSecondData'", LinearLayout.class);
    // Looked up as a plain View first, so the same object can serve as the field (through
    // castView) and as the click source.
    view = Utils.findRequiredView(source, R.id.iv_analyze_child_top_btn, "field 'ivTopBtn' and method 'onViewClicked'");
    target.ivTopBtn = Utils.castView(view, R.id.iv_analyze_child_top_btn, "field 'ivTopBtn'", ImageView.class);
    topBtnView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap yields one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvSecondTitle = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_second_title, "field 'tvSecondTitle'", TextView.class);
    target.lvSecond = Utils.findRequiredViewAsType(source, R.id.lv_analyze_child_second, "field 'lvSecond'", ListView.class);
    target.svChild = Utils.findRequiredViewAsType(source, R.id.sv_analyze_child, "field 'svChild'", ScrollView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_unit, "field 'tvUnit'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_analyze_logo, "field 'ivLogo'", ImageView.class);
    // This button and the export button have no field on the fragment; they are kept only so
    // unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.btn_analyze_child_screen, "method 'onViewClicked'");
    screenBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_export_record, "method 'onViewClicked'");
    exportRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    HistoryChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChart = null;
    target.llRule = null;
    target.tvComment = null;
    target.btnSave = null;
    target.llSecondData = null;
    target.ivTopBtn = null;
    target.tvSecondTitle = null;
    target.lvSecond = null;
    target.svChild = null;
    target.tvUnit = null;
    target.ivLogo = null;

    // Listeners are removed before the references are dropped, because each listener holds the
    // fragment and would otherwise keep it reachable from the views.
    topBtnView.setOnClickListener(null);
    topBtnView = null;
    screenBtnView.setOnClickListener(null);
    screenBtnView = null;
    exportRecordView.setOnClickListener(null);
    exportRecordView = null;
  }
}
