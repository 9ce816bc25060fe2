/*
 * Shows a bottom-aligned picker with two options and a close entry, for example camera or photo,
 * built from chained setters. As in the hint builder, all instances share one static Dialog.
 * create() builds it only when none is showing, binds fresh content, and a lifecycle observer
 * releases it when its activity is destroyed. Option clicks call the listener's matching method
 * and then dismiss the dialog.
 */
package com.raldevex.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.raldevex.R;

public class CommonSelectImageDialog {
    /**
     * Shared by all instances; it is reset to null by dismiss() and by the destroy observer.
     */
    private static Dialog dialog;
    private String title;
    private String firstBtn;
    private String secondBtn;
    private Context context;
    private IBtnClickListener btnClickListener;

    public CommonSelectImageDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonSelectImageDialog setFirstBtn(String firstBtn) {
        this.firstBtn = firstBtn;
        return this;
    }

    public CommonSelectImageDialog setSecondBtn(String secondBtn) {
        this.secondBtn = secondBtn;
        return this;
    }

    public CommonSelectImageDialog(Context context) {
        this.context = context;
    }

    public CommonSelectImageDialog setBtnClickListener(IBtnClickListener btnClickListener) {
        this.btnClickListener = btnClickListener;
        return this;
    }

    private void create() {
        // Only an AppCompatActivity context builds the dialog. Otherwise this call builds
        // nothing and show() only shows an existing shared dialog.
        if (context == null || !(context instanceof AppCompatActivity)) {
            return;
        }
        View dialogLayout = LayoutInflater.from(context).inflate(
                R.layout.common_select_img_dialog, null);
        // A dialog that is not showing (e.g. left behind by a finished activity) is rebuilt for this context; a
        // showing one gets this builder's content.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Consuming the back key together with setCancelable(false) leaves the close entry and
            // the two options as the only ways out.
            dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            // Lets the observer skip clearing when the shared field already holds a dialog from a
            // later call.
            final Dialog created = dialog;
            ((AppCompatActivity) context).getLifecycle().addObserver(
                    (LifecycleEventObserver) (source, event) -> {
                        if (event == Lifecycle.Event.ON_DESTROY && dialog == created) {
                            created.dismiss();
                            dialog = null;
                        }
                    });
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
                // Bottom gravity anchors the window at the screen's lower edge.
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        dialog.setContentView(dialogLayout);
        TextView titleTv = dialogLayout.findViewById(R.id.tv_common_hint_dialog_title);
        TextView firstTv = dialogLayout.findViewById(R.id.tv_select_img_camera);
        TextView secondTv = dialogLayout.findViewById(R.id.tv_select_img_photo);
        TextView closeTv = dialogLayout.findViewById(R.id.tv_select_img_close);

        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
        }
        if (!TextUtils.isEmpty(firstBtn)) {
            firstTv.setText(firstBtn);
        }
        if (!TextUtils.isEmpty(secondBtn)) {
            secondTv.setText(secondBtn);
        }

        // Here the listener runs before dismissal, so during the callback the shared dialog is
        // still set and showing.
        firstTv.setOnClickListener(v -> {
            if (btnClickListener != null) {
                btnClickListener.onClickCamera(v);
            }
            dismiss();
        });

        secondTv.setOnClickListener(v -> {
            if (btnClickListener != null) {
                btnClickListener.onClickPhoto(v);
            }
            dismiss();
        });

        // Close only dismisses and calls no listener method.
        closeTv.setOnClickListener(v -> {
            dismiss();
        });
    }

    public CommonSelectImageDialog show() {
        Activity activity = (Activity) context;
        if (activity != null && !activity.isFinishing()) {
            create();
            // Needed because create() returns without building anything for a context that is not
            // an AppCompatActivity, leaving the field possibly null.
            if (dialog != null) {
                dialog.show();
            }
        }
        return this;
    }

    /**
     * A dialog that is not showing is left in the field and is replaced on the next create().
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface IBtnClickListener {
        void onClickCamera(View v);

        void onClickPhoto(View v);
    }
}
