/*
 * Binds article or tip entries (Article.ListBean) to rows that show the writer's avatar, name and
 * creation time, a collect icon, and a cleaned title and content. A single adapter-wide flag, set
 * through setShowCollect, decides whether the collect icon is visible at all. Each item's own flag
 * picks which icon image is drawn. Taps on the icon reach the host through the child-click
 * listener.
 */
package com.raldevex.module.home.adapter;

import android.widget.ImageView;

import com.raldevex.R;
import com.raldevex.module.home.entity.Article;
import com.raldevex.utils.MyImageUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页文章/tips adapter
 */
public class HomeArticleAdapter extends BaseQuickAdapter<Article.ListBean, BaseViewHolder> {

    // 是否显示收藏按钮
    private boolean isShowCollect;

    public HomeArticleAdapter(int layoutResId, List<Article.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article.ListBean item) {
        ImageView iv = helper.getView(R.id.iv_home_article_avatar);
        MyImageUtils.showImageForUrlOrPath(iv.getContext(), item.getWriterIcon(), iv);
        helper.setText(R.id.tv_home_article_name, item.getWriter());
        helper.setText(R.id.tv_home_article_time, item.getCreateDate());
        // 是否显示收藏
        helper.setVisible(R.id.iv_home_article_collect, isShowCollect);
        helper.setImageResource(R.id.iv_home_article_collect,
                item.isShowCollect() ? R.mipmap.home_data_collected : R.mipmap.home_data_not_collect);
        // Title and content must not be null. Only the exact forms "|", "&nbsp;" and "<br/>" are
        // removed, so "<br />" stays.
        helper.setText(R.id.tv_home_article_title, item.getTitle()
                .replace("|", "").replace("&nbsp;", ""));
        helper.setText(R.id.tv_home_article_content, item.getContent()
                .replace("<br/>", "").replace("&nbsp;", ""));
        helper.addOnClickListener(R.id.iv_home_article_collect);
    }

    /**
     * 是否显示收藏按钮
     *
     * @param showCollect true: 显示收藏按钮 false: 不显示
     */
    public void setShowCollect(boolean showCollect) {
        // Only changes the field; rows already bound keep their old icon visibility until they are
        // bound again, e.g. after notifyDataSetChanged.
        isShowCollect = showCollect;
    }
}
