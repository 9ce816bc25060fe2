/*
 * Shows a small menu of four rows (share, tips, data, scan) in a popup sized to its content. The
 * popup itself is the click listener for every row. A tap is routed by view id to the matching
 * method of the registered OnHomeMorePopupListeners, and then the popup dismisses. setListeners
 * should be called before showing it, since with no listener a tap does nothing and the popup
 * stays open.
 */
package com.raldevex.module.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.raldevex.R;

class HomeMorePopup extends PopupWindow implements View.OnClickListener {
    private OnHomeMorePopupListeners listeners;

    HomeMorePopup(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A transparent background plus outside-touchable and focusable lets a tap outside the
        // content, or the back key, close the popup without drawing a frame around the menu.
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(colorDrawable);
        setOutsideTouchable(true);
        setFocusable(true);
        View contentView = LayoutInflater.from(context)
                .inflate(R.layout.home_title_bar_more, null, false);
        LinearLayout llShare = contentView.findViewById(R.id.ll_home_title_bar_share);
        LinearLayout llTips = contentView.findViewById(R.id.ll_home_title_bar_tips);
        LinearLayout llData = contentView.findViewById(R.id.ll_home_title_bar_data);
        LinearLayout llScan = contentView.findViewById(R.id.ll_home_title_bar_scan);
        llShare.setOnClickListener(this);
        llTips.setOnClickListener(this);
        llData.setOnClickListener(this);
        llScan.setOnClickListener(this);
        setContentView(contentView);
    }

    void setListeners(OnHomeMorePopupListeners listeners) {
        this.listeners = listeners;
    }

    @Override
    public void onClick(View v) {
        if (this.listeners == null) return;

        switch (v.getId()){
            case R.id.ll_home_title_bar_share:
                this.listeners.onShareClick(v);
                break;
            case R.id.ll_home_title_bar_tips:
                this.listeners.onTipsClick(v);
                break;
            case R.id.ll_home_title_bar_data:
                this.listeners.onDataClick(v);
                break;
            case R.id.ll_home_title_bar_scan:
                this.listeners.onScanClick(v);
                break;
            default:
                break;
        }
        // Dismiss runs after the callback, and also for an unmatched id, so every tap that reaches
        // here closes the menu.
        dismiss();
    }

    /**
     * Each callback receives the row view that was tapped.
     */
    public interface OnHomeMorePopupListeners {
        void onShareClick(View v);
        void onTipsClick(View v);
        void onDataClick(View v);
        void onScanClick(View v);
    }
}
