/*
 * Connects RecordActivity's title text, tab strip and pager fields, plus the exit button's click,
 * to views found by id under a root view. The constructor assigns every field and the listener,
 * and unbind later clears them so the views no longer reach the activity.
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

public class RecordActivity_ViewBinding implements Unbinder {
    private RecordActivity target;

    private View view7f090133;

    /**
     * With no root given, the window's decor view is searched, so the activity's content view must
     * already be set.
     */
    public RecordActivity_ViewBinding(RecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public RecordActivity_ViewBinding(final RecordActivity target, View source) {
        this.target = target;

        View view;
        // A missing view or a view of the wrong type makes the lookup fail with the quoted field
        // description.
        target.tvCommonTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvCommonTitleBarText'", TextView.class);
        target.tlRecord = Utils.findRequiredViewAsType(source, R.id.tl_record, "field 'tlRecord'", TabLayout.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.record_view_page, "field 'vp'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        // The exit view is kept so that unbind can detach its listener.
        view7f090133 = view;
        // A tap on exit calls onViewClicked, which finishes the activity; the debouncing listener
        // filters rapid repeated clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        RecordActivity target = this.target;
        // The first unbind clears target, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCommonTitleBarText = null;
        target.tlRecord = null;
        target.vp = null;

        view7f090133.setOnClickListener(null);
        view7f090133 = null;
    }
}
