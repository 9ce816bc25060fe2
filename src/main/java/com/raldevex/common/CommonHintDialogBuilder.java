/*
 * Builds and shows a one- or two-button hint dialog on an AppCompatActivity, filled from values
 * set through chained setters. All builders share one static Dialog. show() calls create(), which
 * builds a new Dialog only when none is showing and otherwise swaps in fresh content, then shows
 * it. A lifecycle observer clears the shared dialog when its activity is destroyed. Button clicks
 * dismiss the dialog and clear the shared field before running the caller's listener.
 */
package com.raldevex.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.raldevex.R;
import com.raldevex.utils.MyStringUtils;

public class CommonHintDialogBuilder {

    /**
     * Static, so every builder and activity shares it; dismiss() and the destroy observer set it
     * back to null.
     */
    private static Dialog dialog;
    private Context context;
    private String title;
    private String message;
    private String leftBtnText;
    private String rightBtnText;
    private boolean showOneBtn;
    private boolean textCenter;
    private IClickListener rightClickListener;
    private IClickListener leftClickListener;
    /**
     * Zero, the default, keeps the layout's own text size for the title and both buttons.
     */
    private int titleAndButtonTextSize;
    private int messageTextSize;

    public CommonHintDialogBuilder(Context context) {
        this.context = context;
    }

    public CommonHintDialogBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public CommonHintDialogBuilder setMessage(String message) {
        this.message = message;
        return this;
    }

    public CommonHintDialogBuilder setMessageTextSize(int messageTextSize) {
        this.messageTextSize = messageTextSize;
        return this;
    }

    public CommonHintDialogBuilder setTitleAndButtonTextSize(int titleAndButtonTextSize) {
        this.titleAndButtonTextSize = titleAndButtonTextSize;
        return this;
    }

    public CommonHintDialogBuilder setLeftBtnText(
            String leftBtnText) {
        this.leftBtnText = leftBtnText;
        return this;
    }

    public CommonHintDialogBuilder setShowOneBtn(boolean showOneBtn) {
        this.showOneBtn = showOneBtn;
        return this;
    }

    public CommonHintDialogBuilder setRightBtnText(
            String rightBtnText) {
        this.rightBtnText = rightBtnText;
        return this;
    }

    public CommonHintDialogBuilder setTextCenter(boolean textCenter) {
        this.textCenter = textCenter;
        return this;
    }

    public CommonHintDialogBuilder setRightClickListener(IClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
        return this;
    }

    public CommonHintDialogBuilder setLeftClickListener(IClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
        return this;
    }

    /**
     * Inflates a new layout on every call and binds this builder's values into it. Setters left
     * unset or empty keep the layout's default texts.
     */
    private void create() {
        if (context == null || !(context instanceof AppCompatActivity)) {
            return;
        }
        View dialogLayout = LayoutInflater.from(context).inflate(
                R.layout.common_hint_dialog, null);
        // A dialog that is not showing (e.g. left behind by a finished activity) is rebuilt for this context; a
        // showing one gets this builder's content.
        if (dialog == null || !dialog.isShowing()) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // Returning true for the back key consumes it, so with setCancelable(false) only the
            // buttons close the dialog.
            dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
            // Captured so the observer clears the field only if it still holds this dialog and not
            // a newer one built for another activity.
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
            }
        }
        dialog.setContentView(dialogLayout);
        TextView titleTv = dialogLayout.findViewById(R.id.tv_common_hint_dialog_title);
        TextView messageTv = dialogLayout.findViewById(R.id.tv_common_hint_dialog_message);
        Button btnLift = dialogLayout.findViewById(R.id.btn_common_hint_dialog_lift);
        Button btnRight = dialogLayout.findViewById(R.id.btn_common_hint_dialog_right);
        LinearLayout llRight = dialogLayout.findViewById(R.id.ll_common_hint_right);

        if (titleAndButtonTextSize != 0) {
            titleTv.setTextSize(titleAndButtonTextSize);
            btnLift.setTextSize(titleAndButtonTextSize);
            btnRight.setTextSize(titleAndButtonTextSize);
        }
        if (!MyStringUtils.isEmpty(title)) {
            titleTv.setText(title);
        }

        if (!MyStringUtils.isEmpty(message)) {
            messageTv.setText(message);
            if (messageTextSize != 0) {
                messageTv.setTextSize(messageTextSize);
            }
            // Line count is known only after layout, so the check is posted. A message of two or
            // more lines is left-aligned and made scrollable unless textCenter is set, while a
            // one-line message keeps the layout's gravity.
            dialogLayout.post(() -> {
                if (messageTv.getLineCount() < 2 || textCenter) {
                    return;
                }
                messageTv.setGravity(Gravity.START);
                messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            });
        }

        if (!MyStringUtils.isEmpty(leftBtnText)) {
            btnLift.setText(leftBtnText);
        }

        if (!MyStringUtils.isEmpty(rightBtnText)) {
            btnRight.setText(rightBtnText);
        }
        // With one button the right-hand container is hidden, so only the left button stays.
        llRight.setVisibility(showOneBtn ? View.GONE : View.VISIBLE);

        // dismiss() runs first and nulls the shared dialog, so a listener that shows another hint
        // gets a newly built dialog.
        btnLift.setOnClickListener(v -> {
            dismiss();
            if (leftClickListener != null) {
                leftClickListener.onClick(v);
            }
        });

        btnRight.setOnClickListener(v -> {
            dismiss();
            if (rightClickListener != null) {
                rightClickListener.onClick(v);
            }
        });
    }

    /**
     * Only a live AppCompatActivity reaches create(), so the dialog is never null when show() is
     * called on it.
     */
    public CommonHintDialogBuilder show() {
        Activity activity = (Activity) context;
        if (activity instanceof AppCompatActivity && !activity.isFinishing()) {
            create();
            dialog.show();
        }
        return this;
    }

    /**
     * Only a showing dialog is dismissed and released; otherwise the field is left as it is.
     */
    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public interface IClickListener {
        void onClick(View v);
    }
}
