/*
 * Assigns the history fragment's radio group, pager and BMI button from the inflated view, and
 * fails at bind time if any of them is missing. unbind nulls them again so the fragment drops the
 * views.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class HistoryFragment_ViewBinding implements Unbinder {
  private HistoryFragment target;

  public HistoryFragment_ViewBinding(HistoryFragment target, View source) {
    this.target = target;

    target.rgBtn = Utils.findRequiredViewAsType(source, R.id.rg_analyze_history_btn, "field 'rgBtn'", RadioGroup.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_analyze_history_page, "field 'vpPage'", ViewPager.class);
    target.rbBMI = Utils.findRequiredViewAsType(source, R.id.rb_analyze_history_bmi, "field 'rbBMI'", RadioButton.class);
  }

  @Override
  public void unbind() {
    HistoryFragment target = this.target;
    // Unbinding twice throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgBtn = null;
    target.vpPage = null;
    target.rbBMI = null;
  }
}
