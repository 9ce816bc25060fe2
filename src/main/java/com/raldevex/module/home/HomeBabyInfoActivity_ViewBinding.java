/*
 * Binds HomeBabyInfoActivity's twelve view fields to views found by id and sends clicks on nine
 * views to its single onViewClicked method. Seven of those click targets are also fields, while
 * the title-bar exit and the photo view are click-only. The one-argument constructor searches the
 * window's decor view; unbind nulls every field, removes every listener and may run only once.
 */
package com.raldevex.module.home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class HomeBabyInfoActivity_ViewBinding implements Unbinder {
  private HomeBabyInfoActivity target;

  /**
   * Each click view is kept in its own field so unbind can remove its listener, including views
   * that are not exposed on the activity.
   */
  private View viewAvatar;

  private View viewGender;

  private View viewBirthday;

  private View viewWeight;

  private View viewHeight;

  private View viewBtnText;

  private View viewRecord;

  private View viewExitBar;

  private View viewPhoto;

  public HomeBabyInfoActivity_ViewBinding(HomeBabyInfoActivity target) {
    // Searching the decor view reaches every id in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  public HomeBabyInfoActivity_ViewBinding(final HomeBabyInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view has a different type; the
    // quoted text names the field in that error.
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvText'", TextView.class);
    // Views that are both fields and click targets are found once, cast to the field type, stored
    // for unbind, then given a listener.
    view = Utils.findRequiredView(source, R.id.iv_home_baby_info_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_home_baby_info_avatar, "field 'ivAvatar'", RoundedImageView.class);
    viewAvatar = view;
    // All nine listeners call the same onViewClicked, which must tell the views apart by id; the
    // debouncing listener drops a click that arrives before the previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNickname = Utils.findRequiredViewAsType(source, R.id.et_home_baby_info_nickname, "field 'etNickname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_home_baby_info_gender, "field 'tvGender' and method 'onViewClicked'");
    target.tvGender = Utils.castView(view, R.id.tv_home_baby_info_gender, "field 'tvGender'", TextView.class);
    viewGender = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_baby_info_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_home_baby_info_birthday, "field 'tvBirthday'", TextView.class);
    viewBirthday = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_baby_info_weight, "field 'tvWeight' and method 'onViewClicked'");
    target.tvWeight = Utils.castView(view, R.id.tv_home_baby_info_weight, "field 'tvWeight'", TextView.class);
    viewWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_home_baby_info_height, "field 'tvHeight' and method 'onViewClicked'");
    target.tvHeight = Utils.castView(view, R.id.tv_home_baby_info_height, "field 'tvHeight'", TextView.class);
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_text, "field 'btnText' and method 'onViewClicked'");
    target.btnText = Utils.castView(view, R.id.btn_common_title_bar_text, "field 'btnText'", Button.class);
    viewBtnText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group, info layout and record list are lookups only; no listener is attached to
    // them here.
    target.rgParent = Utils.findRequiredViewAsType(source, R.id.rg_baby_info_parent, "field 'rgParent'", RadioGroup.class);
    target.llBabyInfo = Utils.findRequiredViewAsType(source, R.id.ll_home_baby_info, "field 'llBabyInfo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_home_baby_info_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_home_baby_info_record, "field 'tvRecord'", TextView.class);
    viewRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvRecord = Utils.findRequiredViewAsType(source, R.id.rv_home_baby_info_record, "field 'rvRecord'", RecyclerView.class);
    // The title-bar exit has no matching field, so the view is held only in viewExitBar.
    view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
    viewExitBar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The photo view is likewise click-only and held only in viewPhoto.
    view = Utils.findRequiredView(source, R.id.img_photo, "method 'onViewClicked'");
    viewPhoto = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeBabyInfoActivity target = this.target;
    // target is cleared first, so a second call throws instead of touching the nulled fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.ivAvatar = null;
    target.etNickname = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.tvWeight = null;
    target.tvHeight = null;
    target.btnText = null;
    target.rgParent = null;
    target.llBabyInfo = null;
    target.tvRecord = null;
    target.rvRecord = null;

    // Each stored view loses its listener before its field is nulled, so no view keeps a reference
    // to the activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewGender.setOnClickListener(null);
    viewGender = null;
    viewBirthday.setOnClickListener(null);
    viewBirthday = null;
    viewWeight.setOnClickListener(null);
    viewWeight = null;
    viewHeight.setOnClickListener(null);
    viewHeight = null;
    viewBtnText.setOnClickListener(null);
    viewBtnText = null;
    viewRecord.setOnClickListener(null);
    viewRecord = null;
    viewExitBar.setOnClickListener(null);
    viewExitBar = null;
    viewPhoto.setOnClickListener(null);
    viewPhoto = null;
  }
}
