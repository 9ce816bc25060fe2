/*
 * Binds AnalyzeFragment's fields to views found in the source root. Clicks on the toggle and on
 * the add button are both routed to its onViewClicked through debouncing listeners. unbind clears
 * those fields and listeners, and it may be called only once.
 */
package com.raldevex.module.analyze;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class AnalyzeFragment_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value marks the bindings as already cleared.
   */
  private AnalyzeFragment target;

  /**
   * These view references are kept so that unbind can detach the click listeners it set.
   */
  private View ibAnalyzeChangeView;
  private View btnAnalyzeAddView;

  public AnalyzeFragment_ViewBinding(final AnalyzeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string is
    // used in that error message.
    view = Utils.findRequiredView(source, R.id.ib_analyze_change, "field 'ibAnalyzeChange' and method 'onViewClicked'");
    target.ibAnalyzeChange = Utils.castView(view, R.id.ib_analyze_change, "field 'ibAnalyzeChange'", ImageButton.class);
    ibAnalyzeChangeView = view;
    // DebouncingOnClickListener drops a rapid second click, so onViewClicked runs once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rgTitleBtn = Utils.findRequiredViewAsType(source, R.id.rg_analyze_title_btn, "field 'rgTitleBtn'", RadioGroup.class);
    target.vpAnalyze = Utils.findRequiredViewAsType(source, R.id.vp_analyze, "field 'vpAnalyze'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btn_analyze_add, "method 'onViewClicked'");
    btnAnalyzeAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    AnalyzeFragment target = this.target;
    // A second call to unbind throws instead of failing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibAnalyzeChange = null;
    target.rgTitleBtn = null;
    target.vpAnalyze = null;

    ibAnalyzeChangeView.setOnClickListener(null);
    ibAnalyzeChangeView = null;
    btnAnalyzeAddView.setOnClickListener(null);
    btnAnalyzeAddView = null;
  }
}
