/*
 * Binds the three views of one feedback image cell onto a MeFeedbackImgAdapter.ViewHolder and
 * later clears them. The constructor looks each view up by id inside the inflated cell, and unbind
 * nulls the same three fields.
 */
package com.raldevex.module.me.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class MeFeedbackImgAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MeFeedbackImgAdapter.ViewHolder target;

  public MeFeedbackImgAdapter$ViewHolder_ViewBinding(MeFeedbackImgAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.ivItemImg = Utils.findRequiredViewAsType(source, R.id.iv_me_feedback_img, "field 'ivItemImg'", ImageView.class);
    target.ivItemDel = Utils.findRequiredViewAsType(source, R.id.iv_me_feedback_del, "field 'ivItemDel'", ImageView.class);
    target.tvItemCount = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback_content_count, "field 'tvItemCount'", TextView.class);
  }

  @Override
  public void unbind() {
    MeFeedbackImgAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemImg = null;
    target.ivItemDel = null;
    target.tvItemCount = null;
  }
}
