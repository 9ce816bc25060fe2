/*
 * Binds FacilityMyFragment's find row, its two NoScrollListView lists and the progress bar, and
 * forwards clicks on the find row to onViewClicked with the clicked view. unbind nulls these
 * fields and detaches the click listener.
 */
package com.raldevex.module.facility;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.raldevex.view.NoScrollListView;

public class FacilityMyFragment_ViewBinding implements Unbinder {
  private FacilityMyFragment target;

  private View flFindView;

  public FacilityMyFragment_ViewBinding(final FacilityMyFragment target, View source) {
    this.target = target;

    View view;
    // One view serves as both the flFind field and the click source. castView checks that it is a
    // LinearLayout, and the view is kept in flFindView so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.ll_facility_my_find, "field 'flFind' and method 'onViewClicked'");
    target.flFind = Utils.castView(view, R.id.ll_facility_my_find, "field 'flFind'", LinearLayout.class);
    flFindView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the find row itself, passed through so the fragment's handler receives the clicked
        // view.
        target.onViewClicked(p0);
      }
    });
    target.lvFacilityPaired = Utils.findRequiredViewAsType(source, R.id.lv_facility_paired, "field 'lvFacilityPaired'", NoScrollListView.class);
    target.lvFacilityUsable = Utils.findRequiredViewAsType(source, R.id.lv_facility_usable, "field 'lvFacilityUsable'", NoScrollListView.class);
    target.pbFacilityUsable = Utils.findRequiredViewAsType(source, R.id.pb_facility_usable, "field 'pbFacilityUsable'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    FacilityMyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flFind = null;
    target.lvFacilityPaired = null;
    target.lvFacilityUsable = null;
    target.pbFacilityUsable = null;

    // Removing the listener drops its reference to the fragment, so the row no longer calls into
    // it after unbind.
    flFindView.setOnClickListener(null);
    flFindView = null;
  }
}
