/*
 * Connects AddRecordActivity's annotated fields and click handler to views found under a root
 * view, and undoes that in unbind. Each field is looked up by id and cast to its declared type.
 * The three clickable views are kept in fields so that unbind can remove their listeners. unbind
 * may run only once; a second call throws because target has already been cleared.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class AddRecordActivity_ViewBinding implements Unbinder {
  private AddRecordActivity target;

  /**
   * The exit, save and date views are held only so unbind can detach their click listeners.
   */
  private View view7f090133;

  private View view7f090075;

  private View view7f0900a5;

  /**
   * Uses the window's decor view as the root, so the activity's content view must already be set
   * or the required lookups below will throw.
   */
  public AddRecordActivity_ViewBinding(AddRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddRecordActivity_ViewBinding(final AddRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, and the quoted
    // field name appears in the error message.
    target.tvAddRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_record_title, "field 'tvAddRecordTitle'", TextView.class);
    target.tvAddRecordBirthday = Utils.findRequiredViewAsType(source, R.id.tv_add_record_birthday, "field 'tvAddRecordBirthday'", TextView.class);
    target.rgAddRecordBtn = Utils.findRequiredViewAsType(source, R.id.rg_add_record_btn, "field 'rgAddRecordBtn'", RadioGroup.class);
    target.rgAddRecordBtnValue = Utils.findRequiredViewAsType(source, R.id.rg_add_record_btn_value, "field 'rgAddRecordBtnValue'", RadioGroup.class);
    target.rgAddRecordBtnLine = Utils.findRequiredViewAsType(source, R.id.rg_add_record_btn_line, "field 'rgAddRecordBtnLine'", RadioGroup.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_add_record_page, "field 'vp'", ViewPager.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_add_record_time, "field 'tvTime'", TextView.class);
    target.rbAddRecordWeightValue = Utils.findRequiredViewAsType(source, R.id.rb_add_record_weight_value, "field 'rbAddRecordWeightValue'", RadioButton.class);
    target.rbAddRecordHeightValue = Utils.findRequiredViewAsType(source, R.id.rb_add_record_height_value, "field 'rbAddRecordHeightValue'", RadioButton.class);
    target.rbAddRecordHeadValue = Utils.findRequiredViewAsType(source, R.id.rb_add_record_head_value, "field 'rbAddRecordHeadValue'", RadioButton.class);
    target.tvTimeTitle = Utils.findRequiredViewAsType(source, R.id.tv_add_record_time_title, "field 'tvTimeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
    view7f090133 = view;
    // All three clicks go to the single onViewClicked, which tells them apart by view id; the
    // debouncing listener drops clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_common_title_bar_text, "method 'onViewClicked'");
    view7f090075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_add_record_time, "method 'onViewClicked'");
    view7f0900a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddRecordActivity target = this.target;
    // Clearing target first makes a repeated unbind fail at once instead of touching views that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddRecordTitle = null;
    target.tvAddRecordBirthday = null;
    target.rgAddRecordBtn = null;
    target.rgAddRecordBtnValue = null;
    target.rgAddRecordBtnLine = null;
    target.vp = null;
    target.tvTime = null;
    target.rbAddRecordWeightValue = null;
    target.rbAddRecordHeightValue = null;
    target.rbAddRecordHeadValue = null;
    target.tvTimeTitle = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view7f090133.setOnClickListener(null);
    view7f090133 = null;
    view7f090075.setOnClickListener(null);
    view7f090075 = null;
    view7f0900a5.setOnClickListener(null);
    view7f0900a5 = null;
  }
}
