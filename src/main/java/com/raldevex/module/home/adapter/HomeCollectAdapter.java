/*
 * Holds a list of Article.ListBean items for the collection list, passing the row layout resource
 * and the backing list straight to BaseQuickAdapter.
 */
package com.raldevex.module.home.adapter;

import com.raldevex.module.home.entity.Article;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页tips收藏列表adapter
 */
public class HomeCollectAdapter extends BaseQuickAdapter<Article.ListBean, BaseViewHolder> {

    public HomeCollectAdapter(int layoutResId, List<Article.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Article.ListBean item) {

    }
}
