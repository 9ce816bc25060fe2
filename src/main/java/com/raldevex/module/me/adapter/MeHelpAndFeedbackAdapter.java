/*
 * Lists help topics as numbered titles, with a divider under every row except the last.
 */
package com.raldevex.module.me.adapter;

import com.raldevex.R;
import com.raldevex.module.me.entity.UserHelp;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MeHelpAndFeedbackAdapter extends BaseQuickAdapter<UserHelp.ListBean, BaseViewHolder> {
    public MeHelpAndFeedbackAdapter(int layoutResId, List<UserHelp.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserHelp.ListBean item) {
        // indexOf scans for the first equal item; for example, with 5 items the one at index 4
        // hides its divider.
        helper.setVisible(R.id.help_and_feedback_line, getData().indexOf(item) != getData().size() - 1);
        // Numbering starts at 1, so index 2 gives "3." followed by the title.
        helper.setText(R.id.tv_help_and_feedback_title, (getData().indexOf(item) + 1) + "." + item.getTitle());
    }
}
