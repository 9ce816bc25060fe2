/*
 * Attaches MeFeedbackActivity's title, character counter, feedback text field and image grid by
 * id, and forwards clicks on the exit icon and save button to onViewClicked. The grid gets no
 * click binding here; the activity sets up its item clicks itself. unbind releases the fields and
 * listeners and throws if called a second time.
 */
package com.raldevex.module.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raldevex.R;
import com.raldevex.view.NoScrollGridView;

public class MeFeedbackActivity_ViewBinding implements Unbinder {
    private MeFeedbackActivity target;

    private View ivCommonTitleBarExitView;
    private View btnMeFeedbackSaveView;

    public MeFeedbackActivity_ViewBinding(MeFeedbackActivity target) {
        // The one-argument form searches the activity's decor view, covering its whole content.
        this(target, target.getWindow().getDecorView());
    }

    public MeFeedbackActivity_ViewBinding(final MeFeedbackActivity target, View source) {
        this.target = target;

        View view;
        target.tvCommonTitleBarText = Utils.findRequiredViewAsType(source, R.id.tv_common_title_bar_text, "field 'tvCommonTitleBarText'", TextView.class);
        target.tvMeFeedbackContentCount = Utils.findRequiredViewAsType(source, R.id.tv_me_feedback_content_count, "field 'tvMeFeedbackContentCount'", TextView.class);
        target.etMeFeedbackContent = Utils.findRequiredViewAsType(source, R.id.et_me_feedback_content, "field 'etMeFeedbackContent'", EditText.class);
        // The grid is looked up as NoScrollGridView, so the view under that id must be of that
        // type or the cast fails.
        target.gvMeFeedbackImg = Utils.findRequiredViewAsType(source, R.id.gv_me_feedback_img, "field 'gvMeFeedbackImg'", NoScrollGridView.class);
        view = Utils.findRequiredView(source, R.id.iv_common_title_bar_exit, "method 'onViewClicked'");
        ivCommonTitleBarExitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_me_feedback_save, "method 'onViewClicked'");
        // Kept in a field only so unbind can clear this listener.
        btnMeFeedbackSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        MeFeedbackActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is read into a local and the field is cleared before the activity's fields are
        // nulled through that local.
        this.target = null;

        target.tvCommonTitleBarText = null;
        target.tvMeFeedbackContentCount = null;
        target.etMeFeedbackContent = null;
        target.gvMeFeedbackImg = null;

        ivCommonTitleBarExitView.setOnClickListener(null);
        ivCommonTitleBarExitView = null;
        btnMeFeedbackSaveView.setOnClickListener(null);
        btnMeFeedbackSaveView = null;
    }
}
