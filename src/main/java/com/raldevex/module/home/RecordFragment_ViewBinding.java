/*
 * Assigns RecordFragment's list view from the given root by id, and clears it on unbind; a second
 * unbind throws IllegalStateException.
 */
package com.raldevex.module.home;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;

public class RecordFragment_ViewBinding implements Unbinder {
    private RecordFragment target;

    public RecordFragment_ViewBinding(RecordFragment target, View source) {
        this.target = target;

        // A missing view or one of another type makes the lookup fail with the field description.
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_record_fragment, "field 'rvList'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        RecordFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvList = null;
    }
}
