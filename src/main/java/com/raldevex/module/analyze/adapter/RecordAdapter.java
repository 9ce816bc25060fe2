package com.raldevex.module.analyze.adapter;

import com.raldevex.R;
import com.raldevex.module.analyze.entity.BabyDayData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 宝宝信息历史记录适配器
 */
public class RecordAdapter extends BaseQuickAdapter<BabyDayData, BaseViewHolder> {

    /**
     * layoutResId must contain tv_analyze_item_time, tv_analyze_item_value and
     * v_analyze_item_line.
     */
    public RecordAdapter(int layoutResId, List<BabyDayData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, BabyDayData item) {
        helper.setText(R.id.tv_analyze_item_time, item.getTime());
        helper.setText(R.id.tv_analyze_item_value, item.getValue());
        // setGone(id, true) shows the divider. Below the header row the last item sits at adapter
        // position getData().size(), so only its divider is hidden.
        helper.setGone(R.id.v_analyze_item_line, helper.getAdapterPosition() != getData().size());
    }
}
