/*
 * Looks up the fragment's pager and radio group in the inflated view and assigns them to its
 * fields. unbind later clears those fields so the fragment no longer holds the views.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class FirstFragment_ViewBinding implements Unbinder {
  private FirstFragment target;

  public FirstFragment_ViewBinding(FirstFragment target, View source) {
    this.target = target;

    target.rgBtn = Utils.findRequiredViewAsType(source, R.id.rg_analyze_first_btn, "field 'rgBtn'", RadioGroup.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_analyze_first_page, "field 'vpPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FirstFragment target = this.target;
    // A second unbind throws, because the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgBtn = null;
    target.vpPage = null;
  }
}
