/*
 * Wires HomeArticleActivity's views from a source view, which is the window's decor view by
 * default. Five fields are assigned, and three clickable views (the collect icon, the exit icon
 * and the search frame) send their clicks to onViewClicked. unbind nulls the fields, removes the
 * three click listeners and drops its own view references, and it may run only once.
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

public class HomeArticleActivity_ViewBinding implements Unbinder {
  private HomeArticleActivity target;

  /**
   * References to the three clickable views, kept only so unbind can remove their listeners.
   */
  private View view7f09013d;

  private View view7f09013f;

  private View view7f0900e5;

  public HomeArticleActivity_ViewBinding(HomeArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeArticleActivity_ViewBinding(final HomeArticleActivity target, View source) {
    this.target = target;

    View view;
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_home_article_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    // The collect icon is both a bound field and a click target, so it is found as a plain view
    // first and then cast.
    view = Utils.findRequiredView(source, R.id.iv_home_article_collect, "field 'ivHomeDataCollect' and method 'onViewClicked'");
    target.ivHomeDataCollect = Utils.castView(view, R.id.iv_home_article_collect, "field 'ivHomeDataCollect'", ImageView.class);
    view7f09013d = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive in quick succession and
    // forwards the rest to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.rvHomeDataList = Utils.findRequiredViewAsType(source, R.id.rv_home_article_list, "field 'rvHomeDataList'", RecyclerView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_home_article_search, "field 'etSearch'", EditText.class);
    target.tvSearch = Utils.findRequiredViewAsType(source, R.id.tv_home_article_search, "field 'tvSearch'", TextView.class);
    // The exit icon and the search frame only take clicks; no activity field holds them.
    view = Utils.findRequiredView(source, R.id.iv_home_article_exit, "method 'onViewClicked'");
    view7f09013f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_home_article, "method 'onViewClicked'");
    view7f0900e5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    HomeArticleActivity target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srlRefresh = null;
    target.ivHomeDataCollect = null;
    target.rvHomeDataList = null;
    target.etSearch = null;
    target.tvSearch = null;

    // Listeners are removed so these views no longer call back into the activity.
    view7f09013d.setOnClickListener(null);
    view7f09013d = null;
    view7f09013f.setOnClickListener(null);
    view7f09013f = null;
    view7f0900e5.setOnClickListener(null);
    view7f0900e5 = null;
  }
}
