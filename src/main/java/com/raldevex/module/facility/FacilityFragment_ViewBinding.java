/*
 * Binds FacilityFragment's radio group and view pager from its layout and nulls both on unbind; a
 * missing id or a wrong view type fails at bind time.
 */
package com.raldevex.module.facility;

import android.view.View;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class FacilityFragment_ViewBinding implements Unbinder {
  private FacilityFragment target;

  public FacilityFragment_ViewBinding(FacilityFragment target, View source) {
    this.target = target;

    target.rgBtn = Utils.findRequiredViewAsType(source, R.id.rg_facility_btn, "field 'rgBtn'", RadioGroup.class);
    target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_facility, "field 'vpPage'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FacilityFragment target = this.target;
    // A repeated unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgBtn = null;
    target.vpPage = null;
  }
}
