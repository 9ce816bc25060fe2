/*
 * Binds doctor-advice report entries to item_record rows: creation time, read state, doctor
 * submission time, and a delete button whose taps reach the host through the child-click listener.
 * Both timestamps are millisecond values formatted with MyTimeUtils' ALL_TIME pattern.
 */
package com.raldevex.module.home.adapter;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.raldevex.R;
import com.raldevex.module.home.entity.RecordMessageInfo;
import com.raldevex.utils.MyTimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 报告列表adapter
 */
public class RecordInfoAdapter extends BaseQuickAdapter<RecordMessageInfo.DoctorAdviceListBean, BaseViewHolder> {

    public RecordInfoAdapter(List<RecordMessageInfo.DoctorAdviceListBean> dataList) {
        super(R.layout.item_record, dataList);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecordMessageInfo.DoctorAdviceListBean item) {
        helper.setText(R.id.tvItemRecordTime, "报告生成时间：" + MyTimeUtils.millis2String(item.getCreatedAt(),
                MyTimeUtils.DatePattern.ALL_TIME));
        // 是否已读
        helper.setText(R.id.tvItemRecordStatus, item.isReaded() ? "已读" : "未读");
        // Read reports use the gray text color; unread ones use the second main color.
        helper.setTextColor(R.id.tvItemRecordStatus, ContextCompat.getColor(item.isReaded()
                ? helper.itemView.getContext() : helper.itemView.getContext(),
                item.isReaded() ? R.color.common_text_color_gray : R.color.common_second_main_color));
        // 医生提交时间
        if (TextUtils.isEmpty(item.getAdviceContent())) {
            helper.setText(R.id.tvItemRecordDoctor, "医生暂未提交");
        } else if (!TextUtils.isEmpty(item.getAdviceDate())) {
            helper.setText(R.id.tvItemRecordDoctor, "医生提交时间：" + MyTimeUtils.millis2String(
                    Long.parseLong(item.getAdviceDate()), MyTimeUtils.DatePattern.ALL_TIME));
        } else {
            helper.setText(R.id.tvItemRecordDoctor, "");
        }
        helper.addOnClickListener(R.id.btnItemRecordDel);
    }
}
