/*
 * Connects ScanQRCodeActivity's annotated fields to views under a given root, which defaults to
 * the window's decor view, and later clears them. Each lookup is required, so a missing id or a
 * wrong view type fails at bind time, and the quoted field name appears in the error. unbind may
 * run only once: it drops its reference to the activity first, so a second call throws
 * IllegalStateException.
 */
package com.raldevex.module.scan;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.dlazaro66.qrcodereaderview.QRCodeReaderView;

public class ScanQRCodeActivity_ViewBinding implements Unbinder {
    private ScanQRCodeActivity target;

    public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ScanQRCodeActivity_ViewBinding(ScanQRCodeActivity target, View source) {
        this.target = target;

        target.qrCodeReaderView = Utils.findRequiredViewAsType(source, R.id.qr_view, "field 'qrCodeReaderView'", QRCodeReaderView.class);
        target.iconLine = Utils.findRequiredView(source, R.id.icon_line, "field 'iconLine'");
        target.mSwitchLightBtn = Utils.findRequiredViewAsType(source, R.id.switch_light_btn, "field 'mSwitchLightBtn'", ImageButton.class);
        target.tvOpenFlash = Utils.findRequiredViewAsType(source, R.id.tv_open_flash, "field 'tvOpenFlash'", TextView.class);
        target.flBack = Utils.findRequiredViewAsType(source, R.id.flBack, "field 'flBack'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ScanQRCodeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.qrCodeReaderView = null;
        target.iconLine = null;
        target.mSwitchLightBtn = null;
        target.tvOpenFlash = null;
        target.flBack = null;
    }
}
