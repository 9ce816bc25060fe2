/*
 * Connects a FacilityAdapter row holder to the views of one inflated row. The constructor looks up
 * each view by id and stores it in the holder's fields, and unbind later clears those fields so
 * the holder stops referring to the row.
 */
package com.raldevex.module.facility.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class FacilityAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FacilityAdapter.ViewHolder target;

  public FacilityAdapter$ViewHolder_ViewBinding(FacilityAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found under source, naming the field in the message. The
    // typed variant also casts the view to the given class, while vLine stays a plain View.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_facility_item_name, "field 'tvName'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_facility_item_address, "field 'tvAddress'", TextView.class);
    target.ivUnbind = Utils.findRequiredViewAsType(source, R.id.iv_facility_item_unbind, "field 'ivUnbind'", ImageView.class);
    target.tvConnect = Utils.findRequiredViewAsType(source, R.id.tv_facility_item_connect, "field 'tvConnect'", TextView.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_facility_item_main, "field 'llMain'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_facility_item_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    FacilityAdapter.ViewHolder target = this.target;
    // Unbinding works only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAddress = null;
    target.ivUnbind = null;
    target.tvConnect = null;
    target.llMain = null;
    target.vLine = null;
  }
}
