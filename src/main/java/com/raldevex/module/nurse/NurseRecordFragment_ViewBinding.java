/*
 * Connects NurseRecordFragment's chart, text, tab, pager and dialog views by id. It sends clicks
 * from eleven views to the fragment's single onViewClicked, which must tell them apart by view id.
 * Three click targets are also fields, the alarm text, alarm setting text and delete image, so
 * they are found and then cast in two steps; the other eight are click targets only. Each
 * clickable view is kept in its own reference so unbind can detach its handler.
 */
package com.raldevex.module.nurse;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.github.mikephil.charting.charts.PieChart;
import com.google.android.material.tabs.TabLayout;

public class NurseRecordFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a non-null value means the bindings are still live.
   */
  private NurseRecordFragment target;

  /**
   * These references exist only so unbind can remove each click handler; they are separate from
   * the fragment's fields.
   */
  private View viewTvAlarm;

  private View viewTvAlarmSetting;

  private View viewImgDelete;

  /**
   * Click-only views have no fragment field, so from here on these references are the only handle
   * on them after binding.
   */
  private View viewNurseBg;

  private View viewIvNurseClose;

  private View viewNurseBgDetail;

  private View viewIvNurseCloseDetail;

  private View viewLlNurseBreast;

  private View viewLlNurseBottle;

  private View viewLlNurseMilk;

  private View viewBtnNurseRecord;

  /**
   * The caller passes the view to search; every id below must be found under it, or the lookup
   * throws.
   */
  public NurseRecordFragment_ViewBinding(final NurseRecordFragment target, View source) {
    this.target = target;

    View view;
    // Lookups run in this order, and the first missing or mistyped id throws, leaving later fields
    // unset.
    target.pcNurse = Utils.findRequiredViewAsType(source, R.id.pc_nurse, "field 'pcNurse'", PieChart.class);
    target.tvToday = Utils.findRequiredViewAsType(source, R.id.tv_nurse_feed_num_today, "field 'tvToday'", TextView.class);
    target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_nurse_feed_num_last, "field 'tvLast'", TextView.class);
    // The description names both the field and the method, so a missing-view error says what
    // needed it.
    view = Utils.findRequiredView(source, R.id.tv_nurse_alarm, "field 'tvAlarm' and method 'onViewClicked'");
    // castView checks the found view is a TextView before storing it, and throws with the field
    // name otherwise.
    target.tvAlarm = Utils.castView(view, R.id.tv_nurse_alarm, "field 'tvAlarm'", TextView.class);
    viewTvAlarm = view;
    // Every handler in this constructor forwards the clicked view to the same onViewClicked,
    // through a listener that drops repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBreast = Utils.findRequiredViewAsType(source, R.id.tv_nurse_breast_time, "field 'tvBreast'", TextView.class);
    target.tvBottle = Utils.findRequiredViewAsType(source, R.id.tv_nurse_bottle_time, "field 'tvBottle'", TextView.class);
    target.tvMilk = Utils.findRequiredViewAsType(source, R.id.tv_nurse_milk_time, "field 'tvMilk'", TextView.class);
    // Looked up as a plain View with no cast, so any view type with this id fits.
    target.dialog = Utils.findRequiredView(source, R.id.dialog_nurse, "field 'dialog'");
    target.tlNurse = Utils.findRequiredViewAsType(source, R.id.tl_nurse, "field 'tlNurse'", TabLayout.class);
    // Resolved under source only; the activity binding uses the same id name for its own pager.
    target.vpNurse = Utils.findRequiredViewAsType(source, R.id.vp_nurse, "field 'vpNurse'", ViewPager.class);
    target.vEdit = Utils.findRequiredView(source, R.id.layout_nurser_edit, "field 'vEdit'");
    view = Utils.findRequiredView(source, R.id.tv_nurse_alarm_setting, "field 'tvAlarmSetting' and method 'onViewClicked'");
    target.tvAlarmSetting = Utils.castView(view, R.id.tv_nurse_alarm_setting, "field 'tvAlarmSetting'", TextView.class);
    viewTvAlarmSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Like the two alarm texts above, img_delete is both a fragment field and a click target.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'imgDelete' and method 'onViewClicked'");
    target.imgDelete = Utils.castView(view, R.id.img_delete, "field 'imgDelete'", ImageView.class);
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A second dialog with its own tab layout and pager, separate from the dialog, tlNurse and
    // vpNurse set above.
    target.dialogRecordDetail = Utils.findRequiredView(source, R.id.dialog_record_detail, "field 'dialogRecordDetail'");
    target.tlNurseDetail = Utils.findRequiredViewAsType(source, R.id.tl_nurse_detail, "field 'tlNurseDetail'", TabLayout.class);
    target.vpNurseDetail = Utils.findRequiredViewAsType(source, R.id.vp_nurse_detail, "field 'vpNurseDetail'", ViewPager.class);
    // From here on the views are click targets only: the background and close icon for each
    // dialog, the three feed-type rows and the record button.
    view = Utils.findRequiredView(source, R.id.nurse_bg, "method 'onViewClicked'");
    viewNurseBg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nurse_close, "method 'onViewClicked'");
    viewIvNurseClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nurse_bg_detail, "method 'onViewClicked'");
    viewNurseBgDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nurse_close_detail, "method 'onViewClicked'");
    viewIvNurseCloseDetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nurse_breast, "method 'onViewClicked'");
    viewLlNurseBreast = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nurse_bottle, "method 'onViewClicked'");
    viewLlNurseBottle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_nurse_milk, "method 'onViewClicked'");
    viewLlNurseMilk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last lookup; once it returns, all 16 fields and 11 click handlers are in place.
    view = Utils.findRequiredView(source, R.id.btn_nurse_record, "method 'onViewClicked'");
    viewBtnNurseRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NurseRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind trips the guard above.
    this.target = null;

    // After this, the fragment's view fields read as null, so the fragment no longer holds these
    // views.
    target.pcNurse = null;
    target.tvToday = null;
    target.tvLast = null;
    target.tvAlarm = null;
    target.tvBreast = null;
    target.tvBottle = null;
    target.tvMilk = null;
    target.dialog = null;
    target.tlNurse = null;
    target.vpNurse = null;
    target.vEdit = null;
    target.tvAlarmSetting = null;
    target.imgDelete = null;
    target.dialogRecordDetail = null;
    target.tlNurseDetail = null;
    target.vpNurseDetail = null;

    // Each kept view loses its handler, so it no longer calls into the fragment; the reference is
    // then dropped.
    viewTvAlarm.setOnClickListener(null);
    viewTvAlarm = null;
    viewTvAlarmSetting.setOnClickListener(null);
    viewTvAlarmSetting = null;
    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewNurseBg.setOnClickListener(null);
    viewNurseBg = null;
    viewIvNurseClose.setOnClickListener(null);
    viewIvNurseClose = null;
    viewNurseBgDetail.setOnClickListener(null);
    viewNurseBgDetail = null;
    viewIvNurseCloseDetail.setOnClickListener(null);
    viewIvNurseCloseDetail = null;
    viewLlNurseBreast.setOnClickListener(null);
    viewLlNurseBreast = null;
    viewLlNurseBottle.setOnClickListener(null);
    viewLlNurseBottle = null;
    viewLlNurseMilk.setOnClickListener(null);
    viewLlNurseMilk = null;
    viewBtnNurseRecord.setOnClickListener(null);
    viewBtnNurseRecord = null;
  }
}
