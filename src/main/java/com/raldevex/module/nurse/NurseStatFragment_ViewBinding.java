/*
 * Looks up six views of a NurseStatFragment by resource id in an inflated layout and stores them
 * in the fragment's fields: one RadioGroup for the time range and five layout containers. unbind
 * clears the same fields again. Each lookup throws if the layout lacks that id, so the layout must
 * be inflated before construction.
 */
package com.raldevex.module.nurse;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class NurseStatFragment_ViewBinding implements Unbinder {
    private NurseStatFragment target;

    public NurseStatFragment_ViewBinding(NurseStatFragment target, View source) {
        this.target = target;

        target.rgTime = Utils.findRequiredViewAsType(source, R.id.rg_nurse_stat_time, "field 'rgTime'", RadioGroup.class);
        target.vBreast = Utils.findRequiredView(source, R.id.layout_nurser_breast, "field 'vBreast'");
        target.vBottle = Utils.findRequiredView(source, R.id.layout_nurser_bottle, "field 'vBottle'");
        target.vMilk = Utils.findRequiredView(source, R.id.layout_nurser_milk, "field 'vMilk'");
        target.vDetails = Utils.findRequiredView(source, R.id.layout_nurser_details, "field 'vDetails'");
        target.vEdit = Utils.findRequiredView(source, R.id.layout_nurser_edit, "field 'vEdit'");
    }

    @Override
    public void unbind() {
        NurseStatFragment target = this.target;
        // unbind works only once; target is nulled first, so a second call throws here instead of
        // touching a detached fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rgTime = null;
        target.vBreast = null;
        target.vBottle = null;
        target.vMilk = null;
        target.vDetails = null;
        target.vEdit = null;
    }
}
