/*
 * Feeds a ListView with facility rows from a list of MyFacilityItem. getView inflates a row only
 * when no recycled view is given and stores a ViewHolder as that view's tag. It then fills the
 * name, address, bind state and connection state. A tap on a row's unbind icon is passed by row
 * position to the listener set through setOnBreakBtnListener, if one is set.
 */
package com.raldevex.module.facility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldevex.R;
import com.raldevex.module.facility.entity.MyFacilityItem;

import java.util.List;

public class FacilityAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MyFacilityItem> data;
    private OnBreakBtnListener onBreakBtnListener;

    public FacilityAdapter(Context context, List<MyFacilityItem> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so an id matches an item only while the list order
        // stays the same.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.facility_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //赋值
        MyFacilityItem item = data.get(position);

        holder.tvName.setText(item.getName());
        holder.tvAddress.setText(item.getAddress());
        // Unbound items hide both the unbind icon and the connection label, and bound ones show
        // both.
        holder.ivUnbind.setVisibility(item.isBindStatus() ? View.VISIBLE : View.GONE);
        holder.tvConnect.setVisibility(item.isBindStatus() ? View.VISIBLE : View.GONE);
        holder.tvConnect.setText(item.isConnectStatus() ? context.getString(R.string.facility_ble_connected) : context.getString(R.string.facility_ble_united));
        // The divider under a row is hidden only for the last one: with three items, positions 0
        // and 1 show it and position 2 does not.
        holder.vLine.setVisibility((position == data.size() - 1) ? View.GONE : View.VISIBLE);

        //监听
        holder.ivUnbind.setOnClickListener(v -> {
            if (onBreakBtnListener != null) {
                onBreakBtnListener.onClick(position);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.tv_facility_item_name)
        TextView tvName;
        @BindView(R.id.tv_facility_item_address)
        TextView tvAddress;
        @BindView(R.id.iv_facility_item_unbind)
        ImageView ivUnbind;
        @BindView(R.id.tv_facility_item_connect)
        TextView tvConnect;
        @BindView(R.id.ll_facility_item_main)
        LinearLayout llMain;
        @BindView(R.id.v_facility_item_line)
        View vLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //点击接口回调

    public void setOnBreakBtnListener(OnBreakBtnListener onBreakBtnListener) {
        this.onBreakBtnListener = onBreakBtnListener;
    }

    public interface OnBreakBtnListener {
        void onClick(int position);
    }
}
