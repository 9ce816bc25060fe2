/*
 * Looks up the edit overlay and the records RecyclerView of a TabDetailFragment by id and assigns
 * them to its fields, then nulls them on unbind. Each lookup throws if the inflated layout lacks
 * the id.
 */
package com.raldevex.module.nurse;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class TabDetailFragment_ViewBinding implements Unbinder {
    private TabDetailFragment target;

    public TabDetailFragment_ViewBinding(TabDetailFragment target, View source) {
        this.target = target;

        target.vEdit = Utils.findRequiredView(source, R.id.layout_nurser_edit, "field 'vEdit'");
        target.rvDetails = Utils.findRequiredViewAsType(source, R.id.rv_tab_nurse_details, "field 'rvDetails'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TabDetailFragment target = this.target;
        // A second unbind throws here because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vEdit = null;
        target.rvDetails = null;
    }
}
