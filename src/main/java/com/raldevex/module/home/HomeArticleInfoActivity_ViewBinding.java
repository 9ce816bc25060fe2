/*
 * Binds HomeArticleInfoActivity's view fields to views found by id and sends clicks on the exit,
 * collect and share views to onViewClicked. The one-argument constructor searches the window's
 * decor view, and unbind reverses every step.
 */
package com.raldevex.module.home;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;

public class HomeArticleInfoActivity_ViewBinding implements Unbinder {
  private HomeArticleInfoActivity target;

  private View viewExit;

  private View viewCollect;

  private View viewShare;

  public HomeArticleInfoActivity_ViewBinding(HomeArticleInfoActivity target) {
    // The decor view spans the whole window, so every id in the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  public HomeArticleInfoActivity_ViewBinding(final HomeArticleInfoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_home_data_title, "field 'tvTitle'", TextView.class);
    target.webHomeDataInfo = Utils.findRequiredViewAsType(source, R.id.web_home_data_info, "field 'webHomeDataInfo'", WebView.class);
    target.llBtn = Utils.findRequiredViewAsType(source, R.id.ll_home_data_info_btn, "field 'llBtn'", LinearLayout.class);
    // The collect view is both a field and a click target, so it is looked up once, cast, and kept
    // in viewCollect for unbind.
    view = Utils.findRequiredView(source, R.id.iv_home_data_info_collect, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_home_data_info_collect, "field 'ivCollect'", ImageView.class);
    viewCollect = view;
    // The debouncing listener ignores a second click that arrives before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivCollectHint = Utils.findRequiredViewAsType(source, R.id.iv_home_article_collect_hint, "field 'ivCollectHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_home_data_exit, "method 'onViewClicked'");
    viewExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_home_data_info_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    HomeArticleInfoActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.webHomeDataInfo = null;
    target.llBtn = null;
    target.ivCollect = null;
    target.ivCollectHint = null;

    // Clearing the listeners stops the bound views from holding a reference to the activity.
    viewCollect.setOnClickListener(null);
    viewCollect = null;
    viewExit.setOnClickListener(null);
    viewExit = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
  }
}
