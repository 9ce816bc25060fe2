/*
 * Binds FacilityExplainFragment's refresh layout and list view from the inflated layout and nulls
 * both on unbind; findRequiredViewAsType fails at bind time if either id is missing or has the
 * wrong view type.
 */
package com.raldevex.module.facility;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class FacilityExplainFragment_ViewBinding implements Unbinder {
  private FacilityExplainFragment target;

  public FacilityExplainFragment_ViewBinding(FacilityExplainFragment target, View source) {
    this.target = target;

    target.srlExplain = Utils.findRequiredViewAsType(source, R.id.srl_facility_explain, "field 'srlExplain'", SwipeRefreshLayout.class);
    target.rvExplain = Utils.findRequiredViewAsType(source, R.id.rv_facility_explain, "field 'rvExplain'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    FacilityExplainFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlExplain = null;
    target.rvExplain = null;
  }
}
