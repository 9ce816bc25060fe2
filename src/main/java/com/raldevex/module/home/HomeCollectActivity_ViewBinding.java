/*
 * Connects HomeCollectActivity's annotated fields and click handler to views in its layout, and
 * detaches them again. The constructor looks up each required view by id and stores it in the
 * activity. It wires the collect and exit icons to onViewClicked through debouncing listeners, and
 * unbind undoes this once.
 */
package com.raldevex.module.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class HomeCollectActivity_ViewBinding implements Unbinder {
  private HomeCollectActivity target;

  private View ivHomeDataCollectView;
  private View ivHomeDataExitView;

  /**
   * The one-argument form searches the activity's whole window, starting at its decor view.
   */
  public HomeCollectActivity_ViewBinding(HomeCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HomeCollectActivity_ViewBinding(final HomeCollectActivity target, View source) {
    this.target = target;

    View view;
    target.tvHomeDataTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_data_title, "field 'tvHomeDataTitle'", TextView.class);
    // This view is both a field and a click target, so it is found once, cast, and kept for
    // unbind.
    view = Utils.findRequiredView(source, R.id.iv_home_data_collect, "field 'ivHomeDataCollect' and method 'onViewClicked'");
    target.ivHomeDataCollect = Utils.castView(view, R.id.iv_home_data_collect, "field 'ivHomeDataCollect'", ImageView.class);
    ivHomeDataCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_home_collect_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
    target.rvHomeCollect = Utils.findRequiredViewAsType(source, R.id.rv_home_collect, "field 'rvHomeCollect'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_data_exit, "method 'onViewClicked'");
    ivHomeDataExitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeCollectActivity target = this.target;
    // A second unbind fails here, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvHomeDataTitle = null;
    target.ivHomeDataCollect = null;
    target.srlRefresh = null;
    target.rvHomeCollect = null;

    // Listeners are cleared through the stored views, because the activity fields are already null
    // and the exit icon has no field.
    ivHomeDataCollectView.setOnClickListener(null);
    ivHomeDataCollectView = null;
    ivHomeDataExitView.setOnClickListener(null);
    ivHomeDataExitView = null;
  }
}
