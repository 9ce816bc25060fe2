/*
 * Feeds a ListView with one row per BabyDayData, showing its time, its value and a divider. Each
 * row view is inflated once, and its ViewHolder is kept in the view's tag so recycled views skip
 * the lookups. The page type and the edit listener are plain fields read on every getView call.
 * Set them before the list draws, or call notifyDataSetChanged after changing them. The page type
 * picks the row's value label and whether the edit button shows.
 */
package com.raldevex.module.analyze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldevex.R;
import com.raldevex.module.analyze.entity.BabyDayData;

import java.util.List;

public class BabyDayAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied, so changes made by the caller show after the list is
     * refreshed.
     */
    private List<BabyDayData> data;
    private LayoutInflater inflater;

    /**
     * Stays 0 until setPageType is called, and 0 matches none of the branches in getView.
     */
    private int pageType;

    private IOnEditBtnClickListener onEditBtnClickListener;


    public BabyDayAdapter(Context context, List<BabyDayData> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list gives an empty ListView rather than an error.
        return null == data ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows the slot, not the record, when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // attachToRoot is false: parent only supplies layout params, and the ListView adds the
            // row itself.
            convertView = inflater.inflate(R.layout.analyze_history_item, parent, false);
            holder = new BabyDayAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (BabyDayAdapter.ViewHolder) convertView.getTag();
        }

        BabyDayData bean = data.get(position);
        holder.tvAnalyzeItemTime.setText(bean.getTime());
        holder.tvAnalyzeItemValue.setText(bean.getValue());
        // The divider is hidden only under the last row, e.g. with 3 items position 2 gets
        // INVISIBLE, which keeps the row's height.
        holder.vLine.setVisibility(position == data.size() - 1 ? View.INVISIBLE : View.VISIBLE);

        // page types: 1296 height, 1297 weight, 1298 head circle, 1299 BMI
        if (1296 == pageType) {
            holder.tvValueKey.setText(R.string.analyze_height);
            holder.ibEdit.setVisibility(View.VISIBLE);
            if (null != onEditBtnClickListener) {
                // The click listener is set again on every bind, so a recycled button reports the
                // row it now shows and not the one it was made for.
                holder.ibEdit.setOnClickListener(v -> onEditBtnClickListener.onClick(position, bean));
            }
        } else if (1297 == pageType) {
            holder.tvValueKey.setText(R.string.analyze_weight);
            holder.ibEdit.setVisibility(View.VISIBLE);
            if (null != onEditBtnClickListener) {
                holder.ibEdit.setOnClickListener(v -> onEditBtnClickListener.onClick(position, bean));
            }
        } else if (1298 == pageType) {
            holder.tvValueKey.setText(R.string.analyze_head_circle);
            holder.ibEdit.setVisibility(View.VISIBLE);
            if (null != onEditBtnClickListener) {
                holder.ibEdit.setOnClickListener(v -> onEditBtnClickListener.onClick(position, bean));
            }
        } else if (1299 == pageType) {
            holder.tvValueKey.setText(R.string.analyze_bmi);
            // BMI rows get no edit button and no click listener.
            holder.ibEdit.setVisibility(View.GONE);
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.tv_analyze_item_time)
        TextView tvAnalyzeItemTime;
        @BindView(R.id.tv_analyze_item_value)
        TextView tvAnalyzeItemValue;
        @BindView(R.id.tv_analyze_item_value_key)
        TextView tvValueKey;
        @BindView(R.id.iv_analyze_item_edit)
        ImageButton ibEdit;
        @BindView(R.id.v_analyze_item_line)
        View vLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setOnEditBtnClickListener(IOnEditBtnClickListener onEditBtnClickListener) {
        this.onEditBtnClickListener = onEditBtnClickListener;
    }

    /**
     * Receives the clicked row's position and its data object.
     */
    public interface IOnEditBtnClickListener {
        void onClick(int position, BabyDayData data);
    }

}
