/*
 * Binds vaccination entries (VaccineBean) to rows grouped by free or paid type. Each row shows
 * either a planned time with any overdue days or the actual vaccination time. Binding also writes
 * back to the bean: every time a row is bound, its record flag is set to whether recordDate is
 * non-empty. Taps on the time button reach the host through the child-click listener.
 */
package com.raldevex.module.home.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.raldevex.R;
import com.raldevex.module.home.entity.VaccineBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 首页接种列表adapter
 */
public class VaccineListAdapter extends BaseQuickAdapter<VaccineBean, BaseViewHolder> {

    public VaccineListAdapter(int layoutResId, List<VaccineBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VaccineBean item) {
        // 是否是最后一个
        helper.setVisible(R.id.v_item_vaccine_line, helper.getAdapterPosition() != getData().size() - 1);
        helper.setText(R.id.tv_item_vaccine_title, item.getTitle());
        // 免费/自费标签,与上一项相同时隐藏
        TextView tvType = helper.getView(R.id.tv_item_vaccine_type);
        // 是否免费
        tvType.setText(item.getIsFree() == 0 ? "免费" : "自费");
        // Example: isFree values [0, 0, 1] show "免费" on row 0, hide the tag on row 1 and show "自费"
        // on row 2; the first row always shows its tag.
        if (helper.getAdapterPosition() - 1 >= 0) {
            VaccineBean lastBean = getData().get(helper.getAdapterPosition() - 1);
            tvType.setVisibility(item.getIsFree() == lastBean.getIsFree() ? View.GONE : View.VISIBLE);
        } else {
            tvType.setVisibility(View.VISIBLE);
        }
        // 是否接种
        Button btnTime = helper.getView(R.id.btn_item_vaccine_time);
        if (TextUtils.isEmpty(item.getRecordDate())) {
            // 未接种,显示预计时间
            helper.setText(R.id.tv_item_vaccine_time, "预计时间：" + item.getEstimatedTime());
            if (item.getExceedingTime() > 0) {
                // 已超时
                helper.setText(R.id.tv_item_vaccine_overtime, "（已超时" + item.getExceedingTime() + "天）");
                // setGone(id, true) makes the view VISIBLE; for example, exceedingTime 3 shows
                // "（已超时3天）".
                helper.setGone(R.id.tv_item_vaccine_overtime, true);
            } else {
                helper.setGone(R.id.tv_item_vaccine_overtime, false);
            }
            btnTime.setText("接种时间");
            btnTime.setBackgroundResource(R.drawable.common_first_btn_bg_default);
            item.setRecord(false);
        } else {
            // 已经接种 显示实际时间
            helper.setText(R.id.tv_item_vaccine_time, "接种时间：" + item.getRecordDate());
            btnTime.setText("已接种");
            btnTime.setBackgroundResource(R.drawable.vaccine_receord_btn_bg);
            item.setRecord(true);
            helper.setGone(R.id.tv_item_vaccine_overtime, false);
        }
        helper.setText(R.id.tv_item_vaccine_text, item.getBrief());
        helper.addOnClickListener(R.id.btn_item_vaccine_time);
    }
}
