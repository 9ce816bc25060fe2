/*
 * Binds MeFragment to an inflated layout through ButterKnife's Utils helpers. The constructor
 * looks up each view by id, stores some in the fragment's fields, and attaches a click listener to
 * eleven views. All eleven listeners call the same target.onViewClicked(View), which must tell the
 * sources apart by the clicked view. The constructor does all the binding, and unbind undoes it
 * exactly once. Views that only take clicks are kept in this object's own fields so that unbind
 * can detach their listeners.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MeFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind, so null means the bindings are already gone and
   * a second unbind throws.
   */
  private MeFragment target;

  /**
   * This and the following View fields each hold a view with an attached listener, only so unbind
   * can remove that listener later.
   */
  private View ivMeAvatarView;

  private View tvMeAboutView;

  private View tvMeLoginOutView;

  private View tvMeBindPhoneView;

  private View tvMeChangeView;

  private View tvMeIntroView;

  private View tvMeFeedbackView;

  private View ivMeInfoEditView;

  private View llMeVersionView;

  private View layoutMePrivacyView;

  private View layoutMeCancellationView;

  /**
   * Every id must exist in source, and every view must have the expected type, or binding fails
   * with an error that uses the quoted description.
   */
  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    target.ivExit = Utils.findRequiredViewAsType(source, R.id.iv_common_title_bar_exit, "field 'ivExit'", ImageView.class);
    target.tvCommonTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvCommonTitleBarText'", TextView.class);
    // Reused for each clickable view, so one lookup serves both the fragment field and the
    // listener.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_me_avatar, "field 'ivMeAvatar' and method 'onViewClicked'");
    // castView checks the found view against RoundedImageView, so a layout that uses another view
    // type under this id fails here.
    target.ivMeAvatar = Utils.castView(view, R.id.iv_me_avatar, "field 'ivMeAvatar'", RoundedImageView.class);
    ivMeAvatarView = view;
    // A debouncing listener ignores a click that arrives while another debouncing click is still
    // being handled, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvMeNickname = Utils.findRequiredViewAsType(source, R.id.tv_me_nickname, "field 'tvMeNickname'", TextView.class);
    target.tvMeId = Utils.findRequiredViewAsType(source, R.id.tv_me_id, "field 'tvMeId'", TextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_common_title_bar_line, "field 'vLine'");
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_me_version_info, "field 'tvInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_me_about, "field 'tvMeAbout' and method 'onViewClicked'");
    target.tvMeAbout = Utils.castView(view, R.id.tv_me_about, "field 'tvMeAbout'", TextView.class);
    tvMeAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    // From here on the clicked views get no field in the fragment, so the field in this object is
    // the only reference to each one.
    view = Utils.findRequiredView(source, R.id.tv_me_login_out, "method 'onViewClicked'");
    tvMeLoginOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_bind_phone, "method 'onViewClicked'");
    tvMeBindPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_change, "method 'onViewClicked'");
    tvMeChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_intro, "method 'onViewClicked'");
    tvMeIntroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_me_feedback, "method 'onViewClicked'");
    tvMeFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_me_info_edit, "method 'onViewClicked'");
    ivMeInfoEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_me_version, "method 'onViewClicked'");
    llMeVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_me_privacy, "method 'onViewClicked'");
    layoutMePrivacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_me_cancellation, "method 'onViewClicked'");
    layoutMeCancellationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fragment's view fields so the fragment no longer holds the views once its layout
    // is discarded.
    target.ivExit = null;
    target.tvCommonTitleBarText = null;
    target.ivMeAvatar = null;
    target.tvMeNickname = null;
    target.tvMeId = null;
    target.vLine = null;
    target.tvInfo = null;
    target.tvMeAbout = null;
    target.tvUnread = null;

    // Each listener captured the constructor's target argument, so removing the listeners drops
    // the views' references back to the fragment.
    ivMeAvatarView.setOnClickListener(null);
    ivMeAvatarView = null;
    tvMeAboutView.setOnClickListener(null);
    tvMeAboutView = null;
    tvMeLoginOutView.setOnClickListener(null);
    tvMeLoginOutView = null;
    tvMeBindPhoneView.setOnClickListener(null);
    tvMeBindPhoneView = null;
    tvMeChangeView.setOnClickListener(null);
    tvMeChangeView = null;
    tvMeIntroView.setOnClickListener(null);
    tvMeIntroView = null;
    tvMeFeedbackView.setOnClickListener(null);
    tvMeFeedbackView = null;
    ivMeInfoEditView.setOnClickListener(null);
    ivMeInfoEditView = null;
    llMeVersionView.setOnClickListener(null);
    llMeVersionView = null;
    layoutMePrivacyView.setOnClickListener(null);
    layoutMePrivacyView = null;
    layoutMeCancellationView.setOnClickListener(null);
    layoutMeCancellationView = null;
  }
}
