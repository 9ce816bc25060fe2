/*
 * Binds AddRecordWeightFragment's four annotated views from the inflated layout and releases them
 * on unbind. The fields are valid only between the constructor and the unbind call.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.raldevex.view.SlidingRuleView;

public class AddRecordWeightFragment_ViewBinding implements Unbinder {
  private AddRecordWeightFragment target;

  /**
   * Each lookup requires the id to exist with the given view class, and it throws otherwise, so
   * the layout must define all four.
   */
  public AddRecordWeightFragment_ViewBinding(AddRecordWeightFragment target, View source) {
    this.target = target;

    target.ivAddRecordGif = Utils.findRequiredViewAsType(source, R.id.iv_add_record_gif, "field 'ivAddRecordGif'", ImageView.class);
    target.analyzeChildRuleView = Utils.findRequiredViewAsType(source, R.id.analyze_child_rule_view, "field 'analyzeChildRuleView'", SlidingRuleView.class);
    target.tvAnalyzeChildRule = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_rule, "field 'tvAnalyzeChildRule'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_add_record_wight_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddRecordWeightFragment target = this.target;
    // Clearing target first makes any second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddRecordGif = null;
    target.analyzeChildRuleView = null;
    target.tvAnalyzeChildRule = null;
    target.rvList = null;
  }
}
