/*
 * Binds the fragment's RecyclerView field to the view with id rv_vaccine in the inflated layout
 * and clears it again on unbind.
 */
package com.raldevex.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class VaccineFragment_ViewBinding implements Unbinder {
    private VaccineFragment target;

    public VaccineFragment_ViewBinding(VaccineFragment target, View source) {
        this.target = target;

        target.rvVaccine = Utils.findRequiredViewAsType(source, R.id.rv_vaccine, "field 'rvVaccine'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VaccineFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be released
        // only once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvVaccine = null;
    }
}
