/*
 * Binds the head-size page's four annotated fields to views under the given root and clears them
 * in unbind. Lookups throw when a required view is missing, and unbind throws if it is called
 * twice. After unbind, analyzeChildRuleView is null, which is why the fragment's delayed ruler
 * update checks it. No click handlers are connected here.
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

public class AddRecordHeadFragment_ViewBinding implements Unbinder {
  private AddRecordHeadFragment target;

  public AddRecordHeadFragment_ViewBinding(AddRecordHeadFragment target, View source) {
    this.target = target;

    target.ivAddRecordGif = Utils.findRequiredViewAsType(source, R.id.iv_add_record_gif, "field 'ivAddRecordGif'", ImageView.class);
    target.analyzeChildRuleView = Utils.findRequiredViewAsType(source, R.id.analyze_child_rule_view, "field 'analyzeChildRuleView'", SlidingRuleView.class);
    target.tvAnalyzeChildRule = Utils.findRequiredViewAsType(source, R.id.tv_analyze_child_rule, "field 'tvAnalyzeChildRule'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_add_record_wight_list, "field 'rvList'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AddRecordHeadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAddRecordGif = null;
    target.analyzeChildRuleView = null;
    target.tvAnalyzeChildRule = null;
    target.rvList = null;
  }
}
