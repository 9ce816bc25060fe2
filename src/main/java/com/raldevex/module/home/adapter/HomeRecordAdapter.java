/*
 * Binds growth records (RecordInfo) to the fixed item_home_record row layout, showing the record
 * date and the weight, height and head size, each with a unit suffix appended to the raw value.
 */
package com.raldevex.module.home.adapter;

import com.raldevex.R;
import com.raldevex.module.home.entity.RecordInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页达标记录页adapter
 */
public class HomeRecordAdapter extends BaseQuickAdapter<RecordInfo, BaseViewHolder> {

    public HomeRecordAdapter(List<RecordInfo> data) {
        super(R.layout.item_home_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordInfo item) {
        helper.setText(R.id.tv_home_record_time, item.getRecordDate());
        // Example: a weight of 8.5 is shown as "8.5kg".
        helper.setText(R.id.tv_home_record_weight, item.getWeight() + "kg");
        helper.setText(R.id.tv_home_record_height, item.getHeight() + "cm");
        helper.setText(R.id.tv_home_record_head_size, item.getHeadSize() + "cm");
    }
}
