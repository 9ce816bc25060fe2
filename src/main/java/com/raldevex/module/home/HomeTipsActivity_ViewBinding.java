/*
 * Binds a HomeTipsActivity to its views. It looks up the list, refresh layout, search box, search
 * label and collect icon by id into the activity's fields, and routes taps on the exit icon and
 * the search area to onViewClicked(View). The one-argument constructor uses the window's decor
 * view as the root, so the content view must already be set. unbind clears those fields, removes
 * both listeners and may be called only once.
 */
package com.raldevex.module.home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class HomeTipsActivity_ViewBinding implements Unbinder {
  private HomeTipsActivity target;

  /**
   * Kept only so unbind can remove the listeners set on these click-only views.
   */
  private View view7f09013f;

  private View view7f0900e5;

  public HomeTipsActivity_ViewBinding(HomeTipsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeTipsActivity_ViewBinding(HomeTipsActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if its id is missing from source or the view has another type; the quoted
    // text names the field in that error.
    target.rvTips = Utils.findRequiredViewAsType(source, R.id.rv_home_article_list, "field 'rvTips'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_home_article_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_home_article_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_home_article_search, "field 'tvSearch'", TextView.class);
    target.ivCollect = Utils.findRequiredViewAsType(source, R.id.iv_home_article_collect, "field 'ivCollect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_article_exit, "method 'onViewClicked'");
    view7f09013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_home_article, "method 'onViewClicked'");
    view7f0900e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeTipsActivity target = this.target;
    // Clearing target first turns any later unbind call into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvTips = null;
    target.srlRefresh = null;
    target.etSearch = null;
    target.tvSearch = null;
    target.ivCollect = null;

    view7f09013f.setOnClickListener(null);
    view7f09013f = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
  }
}
