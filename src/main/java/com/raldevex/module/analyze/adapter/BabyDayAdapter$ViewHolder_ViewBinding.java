/*
 * Looks up the five child views of one history row by resource id and stores them in the row
 * holder's fields, then lets unbind clear those fields again. Each lookup fails at once if the
 * view is absent, and unbind may run only once per binding.
 */
package com.raldevex.module.analyze.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class BabyDayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BabyDayAdapter.ViewHolder target;

  public BabyDayAdapter$ViewHolder_ViewBinding(BabyDayAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and the quoted field name is only used in that error message.
    target.tvAnalyzeItemTime = Utils.findRequiredViewAsType(source, R.id.tv_analyze_item_time, "field 'tvAnalyzeItemTime'", TextView.class);
    target.tvAnalyzeItemValue = Utils.findRequiredViewAsType(source, R.id.tv_analyze_item_value, "field 'tvAnalyzeItemValue'", TextView.class);
    target.tvValueKey = Utils.findRequiredViewAsType(source, R.id.tv_analyze_item_value_key, "field 'tvValueKey'", TextView.class);
    target.ibEdit = Utils.findRequiredViewAsType(source, R.id.iv_analyze_item_edit, "field 'ibEdit'", ImageButton.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_analyze_item_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    BabyDayAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so a repeated call hits the
    // check above.
    this.target = null;

    target.tvAnalyzeItemTime = null;
    target.tvAnalyzeItemValue = null;
    target.tvValueKey = null;
    target.ibEdit = null;
    target.vLine = null;
  }
}
