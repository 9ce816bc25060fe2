/*
 * Shows tips as article rows built from a home article layout. The subtitle block is hidden, and
 * the title, text and creation date are filled in.
 */
package com.raldevex.module.me.adapter;

import android.view.View;
import android.widget.LinearLayout;

import com.raldevex.R;
import com.raldevex.module.home.entity.Tips;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MeTipsAdapter extends BaseQuickAdapter<Tips.ListBean, BaseViewHolder> {
    public MeTipsAdapter(int layoutResId, List<Tips.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tips.ListBean item) {
        // getView casts to the declared type, so the view with this id must be a LinearLayout or
        // the cast fails.
        LinearLayout llSubTitle = helper.getView(R.id.ll_home_article_subtitle);
        // Hidden on every bind, so no recycled row shows a subtitle.
        llSubTitle.setVisibility(View.GONE);
        helper.setText(R.id.tv_home_article_title, item.getTitle());
        helper.setText(R.id.tv_home_article_content, item.getText());
        helper.setText(R.id.tv_home_article_time_bottom, item.getCreateDate());
        helper.setText(R.id.tv_home_article_time_bottom, item.getCreateDate());
    }
}
