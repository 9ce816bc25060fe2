/*
 * Connects a HomeFragment to the views in its layout. The constructor looks up each view by id in
 * the given root view, casts it and stores it in the fragment's fields. It also attaches click
 * listeners that all forward to the fragment's single onViewClicked(View). The clicked views are
 * kept in this object's own fields so unbind can later detach their listeners and clear every
 * reference it set on the fragment. Construction needs the layout to exist already, and unbind may
 * be called only once per instance.
 */
package com.raldevex.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private HomeFragment target;

  /**
   * Each view that gets a listener is held in one of these fields, so unbind can remove exactly
   * the listeners the constructor added.
   */
  private View view7f090140;

  private View view7f0900fe;

  private View view7f090142;

  private View view7f090094;

  private View view7f0900e6;

  private View view7f090093;

  private View view7f090092;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error message.
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.iv_home_gif, "field 'ivGif'", ImageView.class);
    // Views that are both a field and a click target are fetched untyped first, so the same View
    // can be cast into the field and also given a listener.
    view = Utils.findRequiredView(source, R.id.iv_home_baby_avatar, "field 'ivBabyAvatar' and method 'onViewClicked'");
    target.ivBabyAvatar = Utils.castView(view, R.id.iv_home_baby_avatar, "field 'ivBabyAvatar'", ImageView.class);
    view7f090140 = view;
    // The debouncing listener filters rapid repeated taps before forwarding to onViewClicked,
    // which must tell the views apart by id since all seven share it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_home_more, "field 'ivTitleMore' and method 'onViewClicked'");
    target.ivTitleMore = Utils.castView(view, R.id.ib_home_more, "field 'ivTitleMore'", ImageView.class);
    view7f0900fe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBabyNickname = Utils.findRequiredViewAsType(source, R.id.tv_home_baby_nickname, "field 'tvBabyNickname'", TextView.class);
    target.tvValue = Utils.findRequiredViewAsType(source, R.id.tv_home_value, "field 'tvValue'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_home_state, "field 'tvState'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_home_unit, "field 'tvUnit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_ble_status, "field 'ivStatus' and method 'onViewClicked'");
    target.ivStatus = Utils.castView(view, R.id.iv_home_ble_status, "field 'ivStatus'", ImageView.class);
    view7f090142 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvVaccineTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_baby_subtitle_vaccine, "field 'tvVaccineTitle'", TextView.class);
    target.tvVaccineTime = Utils.findRequiredViewAsType(source, R.id.tv_home_baby_time_vaccine, "field 'tvVaccineTime'", TextView.class);
    target.tvBluetoothState = Utils.findRequiredViewAsType(source, R.id.tv_home_bluetooth_state, "field 'tvBluetoothState'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_home_vaccine, "field 'clVaccine' and method 'onViewClicked'");
    target.clVaccine = Utils.castView(view, R.id.cl_home_vaccine, "field 'clVaccine'", ConstraintLayout.class);
    view7f090094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsgCount = Utils.findRequiredViewAsType(source, R.id.tv_home_msg_count, "field 'tvMsgCount'", TextView.class);
    target.tvNurseTime = Utils.findRequiredViewAsType(source, R.id.tv_home_baby_time_nurse, "field 'tvNurseTime'", TextView.class);
    target.tvNurseSubtitle = Utils.findRequiredViewAsType(source, R.id.tv_home_baby_subtitle_nurse, "field 'tvNurseSubtitle'", TextView.class);
    // The gif frame, record card and nurse card are click-only, so they get a listener but no
    // field on the fragment.
    view = Utils.findRequiredView(source, R.id.fl_home_gif, "method 'onViewClicked'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_record, "method 'onViewClicked'");
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_nurse, "method 'onViewClicked'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases the bindings; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    HomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before anything else so the state check above catches any later call, even
    // one that follows a partly finished unbind.
    this.target = null;

    target.ivGif = null;
    target.ivBabyAvatar = null;
    target.ivTitleMore = null;
    target.tvBabyNickname = null;
    target.tvValue = null;
    target.tvState = null;
    target.tvUnit = null;
    target.ivStatus = null;
    target.tvVaccineTitle = null;
    target.tvVaccineTime = null;
    target.tvBluetoothState = null;
    target.clVaccine = null;
    target.tvMsgCount = null;
    target.tvNurseTime = null;
    target.tvNurseSubtitle = null;

    // Removing each listener drops the anonymous listener's reference to the fragment, so these
    // views no longer reach it.
    view7f090140.setOnClickListener(null);
    view7f090140 = null;
    view7f0900fe.setOnClickListener(null);
    view7f0900fe = null;
    view7f090142.setOnClickListener(null);
    view7f090142 = null;
    view7f090094.setOnClickListener(null);
    view7f090094 = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
