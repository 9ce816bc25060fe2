/*
 * Shows one app-wide, non-cancelable loading dialog. Its state (the current activity, the dialog
 * and an instance) is kept in static fields. showDialog() stores the activity, rebuilds the dialog
 * if it belongs to another activity, then shows it. The static dismiss() closes it and clears the
 * shared state, and a first back-key press also calls it.
 */
package com.raldevex.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.raldevex.R;

import java.lang.ref.WeakReference;

public class CommonLoadingDialog {
    private static CommonLoadingDialog instance;
    private static Activity activity;
    private static Dialog dialog;


    /**
     * Each call stores the new activity. An existing dialog is reused only while it belongs to that
     * activity; otherwise it is replaced by one created for the new activity.
     */
    public synchronized static void showDialog(Activity activity) {
        instance = new CommonLoadingDialog(activity);
        WeakReference<CommonLoadingDialog> weakReference = new WeakReference<>(instance);
        weakReference.get().create();
        weakReference.get().show();
    }

    private CommonLoadingDialog(Activity activity) {
        CommonLoadingDialog.activity = activity;
    }

    private void create() {
        // A dialog owned by another activity is dropped. It is dismissed only if that owner is not
        // destroyed, because dismissing a window of a destroyed activity can throw.
        if (dialog != null && dialog.getOwnerActivity() != activity) {
            Activity owner = dialog.getOwnerActivity();
            if (owner != null && !owner.isDestroyed()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            View dialogLayout = LayoutInflater.from(activity).inflate(
                    R.layout.common_loading_dialog, null);
            dialog = new Dialog(activity);
            dialog.setOwnerActivity(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(dialogLayout);
            dialog.setCancelable(false);
            Window dialogWindow = dialog.getWindow();
            // Without a window the method returns before the key listener is attached, so the back
            // key then does not close this dialog.
            if (dialogWindow == null) {
                return;
            }
            dialogWindow.setAttributes(dialogWindow.getAttributes());
            DialogInterface.OnKeyListener onKeyListener = (dialog, keyCode, event) -> {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {//按返回键关闭窗口
                    dismiss();
                }
                // Returning false lets the event go on after dismissal.
                return false;
            };
            dialog.setOnKeyListener(onKeyListener);
        }
    }

    public void show() {
        try {
            // Skips finishing activities and an already showing dialog, so repeated calls do not
            // show it twice.
            if (activity != null && !activity.isFinishing() && dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dialog is dismissed only while its activity is not destroyed, but the static references
     * are cleared either way so the next showDialog() builds anew.
     */
    public static void dismiss() {
        if (activity != null && !activity.isDestroyed()) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
        dialog = null;
        instance = null;
    }
}
