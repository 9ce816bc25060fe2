/*
 * Binds MainActivity's layout views into its fields, wires three click targets, and undoes all of
 * it in unbind. The second constructor does the work: it looks up each required view under source,
 * casts it to the field's type, and gives each click target a listener that forwards the clicked
 * view to MainActivity.onViewClicked. The three View fields keep the click targets only so unbind
 * can detach their listeners. unbind can run once, after the constructor; a second call throws.
 */
package com.raldevex.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.google.android.material.navigation.NavigationView;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View view7f09014f;
    private View view7f09014e;
    private View view7f090107;

    public MainActivity_ViewBinding(MainActivity target) {
        // The activity form uses the window's decor view as the root, so every id below must exist
        // somewhere in the activity's view tree.
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type, and the quoted
        // text names the field in that error.
        target.dlLayout = Utils.findRequiredViewAsType(source, R.id.dl_main_layout, "field 'dlLayout'", DrawerLayout.class);
        target.vpPage = Utils.findRequiredViewAsType(source, R.id.vp_main_page, "field 'vpPage'", ViewPager.class);
        target.rgBtn = Utils.findRequiredViewAsType(source, R.id.rg_main_bottom_btn, "field 'rgBtn'", RadioGroup.class);
        target.radioButtonMe = Utils.findRequiredViewAsType(source, R.id.rb_main_bottom_btn_me, "field 'radioButtonMe'", RadioButton.class);
        target.rvBabyList = Utils.findRequiredViewAsType(source, R.id.rv_main_baby_list, "field 'rvBabyList'", RecyclerView.class);
        target.navBabyList = Utils.findRequiredViewAsType(source, R.id.nav_main_baby_list, "field 'navBabyList'", NavigationView.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_main_refresh, "field 'srlRefresh'", SwipeRefreshLayout.class);
        target.clGuide = Utils.findRequiredViewAsType(source, R.id.cl_main_guide, "field 'clGuide'", ConstraintLayout.class);

        target.imgRed = Utils.findRequiredViewAsType(source,R.id.img_red,"field 'imgRed'",ImageView.class);

        view = Utils.findRequiredView(source, R.id.iv_main_drawer_close, "method 'onViewClicked'");
        view7f09014f = view;
        // Butter Knife's debouncing listener drops a click that arrives before an earlier one has
        // been handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three listeners call the same method with the clicked view, so MainActivity
                // tells the buttons apart by the view's id.
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_main_drawer_add, "method 'onViewClicked'");
        view7f09014e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ib_main_guide_dismiss, "method 'onViewClicked'");
        view7f090107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        // Clearing target first makes a repeated unbind fail here instead of nulling the fields a
        // second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.dlLayout = null;
        target.vpPage = null;
        target.rgBtn = null;
        target.radioButtonMe = null;
        target.rvBabyList = null;
        target.navBabyList = null;
        target.srlRefresh = null;
        target.clGuide = null;

        target.imgRed = null;

        // The listeners are removed because each anonymous listener captures target and would
        // otherwise keep a reference to the activity.
        view7f09014f.setOnClickListener(null);
        view7f09014f = null;
        view7f09014e.setOnClickListener(null);
        view7f09014e = null;
        view7f090107.setOnClickListener(null);
        view7f090107 = null;
    }
}
