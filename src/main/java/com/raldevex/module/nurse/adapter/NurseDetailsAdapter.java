/*
 * Binds NurseDetailsItem records to item_nurse_detail rows. For each row, convert compares the
 * row's date with the row above and shows the date label only when it changes. It then fills in
 * the time and a title and unit chosen by feed type, and registers the delete and edit views as
 * child click targets.
 */
package com.raldevex.module.nurse.adapter;

import com.raldevex.R;
import com.raldevex.module.nurse.entity.NurseDetailsItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * @utils 记录列表适配器
 */
public class NurseDetailsAdapter extends BaseQuickAdapter<NurseDetailsItem, BaseViewHolder> {

    private String recordDate = "";
    private int lastIndex = 0;

    public NurseDetailsAdapter() {
        super(R.layout.item_nurse_detail);
    }

    public NurseDetailsAdapter(List<NurseDetailsItem> list) {
        super(R.layout.item_nurse_detail, list);
    }

    /**
     * Resets lastIndex to 0 and replaces recordDate, but convert overwrites both each time a row
     * is bound, and neither changes which rows show a date.
     */
    public void setRecordDate(String recordDate) {
        lastIndex = 0;
        this.recordDate = recordDate;
    }

    @Override
    protected void convert(BaseViewHolder helper, NurseDetailsItem item) {
        //与上一条同一天时隐藏日期
        int pos = helper.getAdapterPosition();
        // For dates A, A, B at positions 0, 1, 2, the labels are shown, hidden, shown. Position 0
        // has no row above, so it always shows, and this relies on getData() order matching
        // display order.
        if (helper.getAdapterPosition() != 0 && getData().get(pos - 1).getRecordDate().equals(item.getRecordDate())) {
            // Passing false to setGone makes the view GONE, so the row closes up instead of
            // leaving blank space.
            helper.setGone(R.id.tv_nurse_details_date, false);
        } else {
            //新的一天显示日期
            recordDate = item.getRecordDate();
            helper.setGone(R.id.tv_nurse_details_date, true);
        }
        //记录当前条目的索引
        lastIndex = helper.getAdapterPosition();
        //日期
        helper.setText(R.id.tv_nurse_details_date, item.getRecordDate());
        //时间
        helper.setText(R.id.tv_nurse_details_time, item.getRecordTime());
        //当前记录类型
        switch (item.getFeedType()) {
            // Amounts for 0 are in minutes and for 1 and 2 in ml. Any other value leaves the unit
            // and title unset.
            case 0://亲喂
                helper.setText(R.id.tv_nurse_details_unit, "分钟");
                helper.setText(R.id.tv_nurse_details_title, "亲喂 " + item.getAmount());
                break;
            case 1://瓶喂
                helper.setText(R.id.tv_nurse_details_unit, "ml");
                helper.setText(R.id.tv_nurse_details_title, "瓶喂母乳 " + item.getAmount());
                break;
            case 2://奶粉
                helper.setText(R.id.tv_nurse_details_unit, "ml");
                helper.setText(R.id.tv_nurse_details_title, "奶粉 " + item.getAmount());
                break;
        }
        //删除
        helper.addOnClickListener(R.id.tv_nurse_details_del);
        //编辑
        helper.addOnClickListener(R.id.tv_nurse_details_edit);
    }
}
