/*
 * Shows a bottom-anchored dialog listing the integers given through setData, and reports the
 * tapped one to an optional listener. Callers chain setData and setListeners, then call show,
 * which adds the fragment in a transaction that tolerates state loss. onCreateView builds the list
 * from the stored data, and onStart sizes and places the dialog window.
 */
package com.raldevex.module.analyze;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.raldevex.R;
import com.raldevex.module.analyze.adapter.AnalyzeCommentAdapter;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class AnalyzeCommentDialog extends DialogFragment {
    private List<Integer> data;
    private OnAnalyzeCommentSelectedListeners listeners;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.analyze_comment_list, container, false);
        ListView listView = view.findViewById(R.id.lv_analyze_comment_list);
        // data must be set before the view is created, because the adapter and the click handler
        // both read it.
        listView.setAdapter(new AnalyzeCommentAdapter(getContext(), data));
        // The dialog is dismissed before the listener runs. The position indexes straight into
        // data, so the row order must match the list.
        listView.setOnItemClickListener((parent, view1, position, id) -> {
            dismiss();
            if (listeners != null) {
                listeners.onItemClick(data.get(position));
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (null == dialog) return;
        Window dialogWindow = dialog.getWindow();
        if (null == dialogWindow) return;
        dialogWindow.setBackgroundDrawableResource(R.color.common_dialog_fragment_bg);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The window is 345 dp wide, anchored to the bottom and animated with DialogAnim. Each
        // step is skipped if the dialog or window is null.
        lp.width = SizeUtils.dp2px(345);
        lp.gravity = Gravity.BOTTOM;
        lp.windowAnimations = R.style.DialogAnim;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(this, tag);
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns this so setData and setListeners can be chained before show.
     */
    public AnalyzeCommentDialog setData(List<Integer> data) {
        this.data = data;
        return this;
    }

    public AnalyzeCommentDialog setListeners(OnAnalyzeCommentSelectedListeners s) {
        this.listeners = s;
        return this;
    }

    public interface OnAnalyzeCommentSelectedListeners {
        void onItemClick(int selectedRes);
    }
}
