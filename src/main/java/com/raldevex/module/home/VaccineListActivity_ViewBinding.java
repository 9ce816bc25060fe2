/*
 * Wires the activity's title bar, tab, pager and current-tab button fields to their views, and
 * routes clicks on the current-tab button and the exit icon to onViewClicked through debouncing
 * listeners; unbind undoes both.
 */
package com.raldevex.module.home;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.google.android.material.tabs.TabLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public class VaccineListActivity_ViewBinding implements Unbinder {
    private VaccineListActivity target;

    private View viewVaccineListCur;
    private View viewExit;

    public VaccineListActivity_ViewBinding(VaccineListActivity target) {
        // With no source view given, the views are looked up in the window's decor view, so the
        // content layout must already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public VaccineListActivity_ViewBinding(VaccineListActivity target, View source) {
        this.target = target;

        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvText'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_right_nickname, "field 'tvNickname'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_common_title_bar_right_avatar, "field 'ivAvatar'", RoundedImageView.class);
        target.tlVaccineTab = Utils.findRequiredViewAsType(source, R.id.tl_vaccine_tab, "field 'tlVaccineTab'", TabLayout.class);
        target.vpVaccinePage = Utils.findRequiredViewAsType(source, R.id.vp_vaccine_page, "field 'vpVaccinePage'", ViewPager.class);
        // This view is both bound to a field and given a click listener, so it is found untyped
        // first and then cast.
        View view = Utils.findRequiredView(source, R.id.tv_vaccine_list_cur, "field 'tvVaccineListCur' and method 'onViewClicked'");
        target.tvVaccineListCur = Utils.castView(view, R.id.tv_vaccine_list_cur, "field 'tvVaccineListCur'", TextView.class);
        // The clicked views are kept so unbind can remove their listeners.
        this.viewVaccineListCur = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The exit icon has no field; it is looked up only for its click.
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        this.viewExit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        VaccineListActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvText = null;
        target.tvNickname = null;
        target.ivAvatar = null;
        target.tlVaccineTab = null;
        target.vpVaccinePage = null;
        target.tvVaccineListCur = null;

        // Removing the listeners drops their references to the activity, which each anonymous
        // listener holds through target.
        viewVaccineListCur.setOnClickListener(null);
        viewVaccineListCur = null;
        viewExit.setOnClickListener(null);
        viewExit = null;
    }
}
