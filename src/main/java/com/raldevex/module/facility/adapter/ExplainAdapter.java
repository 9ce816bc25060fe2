/*
 * Binds each explain list item into a recycled row: it loads the item's view image into the row's
 * ImageView and sets the title text, with a bundled placeholder picture as the fallback when the
 * image load fails.
 */
package com.raldevex.module.facility.adapter;

import android.widget.ImageView;

import com.raldevex.R;
import com.raldevex.module.facility.entity.ExplainBean;
import com.raldevex.utils.MyImageUtils;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ExplainAdapter extends BaseQuickAdapter<ExplainBean.ListBean, BaseViewHolder> {
    public ExplainAdapter(int layoutResId, List<ExplainBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExplainBean.ListBean item) {
        ImageView img = helper.getView(R.id.iv_facility_explain_item_img);

        // A fresh options object is made for each bound row, and error() names the drawable shown
        // if this row's image cannot be loaded.
        RequestOptions options = new RequestOptions();
        options.error(R.mipmap.facility_explain_item_bg);
        MyImageUtils.showImageForUrlOrPath(img.getContext(), item.getViewImage(), img, options);

        helper.setText(R.id.tv_facility_explain_item_title, item.getTitle());
    }
}
