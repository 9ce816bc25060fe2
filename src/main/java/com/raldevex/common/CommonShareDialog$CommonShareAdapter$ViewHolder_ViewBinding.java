/*
 * Binds the share grid item's image and title views into a ViewHolder by resource id and clears
 * them again on unbind. findRequiredViewAsType checks both that each view exists and that it has
 * the expected type.
 */
package com.raldevex.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class CommonShareDialog$CommonShareAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonShareDialog.CommonShareAdapter.ViewHolder target;

  public CommonShareDialog$CommonShareAdapter$ViewHolder_ViewBinding(CommonShareDialog.CommonShareAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_common_share_dialog_item_img, "field 'ivImg'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_common_share_dialog_item_title, "field 'tvTitle'", TextView.class);
  }

  /**
   * A second unbind throws IllegalStateException because target has already been set to null.
   */
  @Override
  public void unbind() {
    CommonShareDialog.CommonShareAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImg = null;
    target.tvTitle = null;
  }
}
