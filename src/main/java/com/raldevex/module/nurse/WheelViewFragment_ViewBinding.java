/*
 * Binds a WheelViewFragment's time label, unit label, wheel and record button by resource id. Both
 * the time label and the record button forward clicks to onViewClicked, which tells them apart by
 * view id. unbind nulls the fields and detaches both listeners.
 */
package com.raldevex.module.nurse;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.contrarywind.view.WheelView;

public class WheelViewFragment_ViewBinding implements Unbinder {
    private WheelViewFragment target;

    /**
     * Kept so unbind can remove the click listeners; view1 is the time label and view2 the record
     * button.
     */
    private View view1;
    private View view2;

    public WheelViewFragment_ViewBinding(final WheelViewFragment target, View source) {
        this.target = target;

        View view;
        // A missing id throws here, naming both the field and the method so the message shows what
        // depends on the view.
        view = Utils.findRequiredView(source, R.id.tv_nurse_time, "field 'tvDialogTime' and method 'onViewClicked'");
        target.tvDialogTime = Utils.castView(view, R.id.tv_nurse_time, "field 'tvDialogTime'", TextView.class);
        view1 = view;
        // DebouncingOnClickListener filters out rapid repeated clicks before calling
        // onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_nurse_unit, "field 'tvUnit'", TextView.class);
        target.wvNurse = Utils.findRequiredViewAsType(source, R.id.wv_nurse, "field 'wvNurse'", WheelView.class);
        view = Utils.findRequiredView(source, R.id.btn_nurse_dialog_record, "field 'btnNurseDialogRecord' and method 'onViewClicked'");
        target.btnNurseDialogRecord = Utils.castView(view, R.id.btn_nurse_dialog_record, "field 'btnNurseDialogRecord'", Button.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        WheelViewFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDialogTime = null;
        target.tvUnit = null;
        target.wvNurse = null;
        target.btnNurseDialogRecord = null;

        // Listeners are removed because they capture the fragment, so views outliving the binding
        // no longer call into it.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
    }
}
