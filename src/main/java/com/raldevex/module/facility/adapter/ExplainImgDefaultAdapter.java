/*
 * Feeds a list widget with drawable resource ids and shows each one as a full-width image whose
 * height follows the picture; it borrows its ImageView setup from ExplainImgUrlAdapter so both
 * lists look the same.
 */
package com.raldevex.module.facility.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

/**
 * 说明详情页的默认图片列表（应用自带的图片资源），每行一张，宽度铺满
 */
public class ExplainImgDefaultAdapter extends BaseAdapter {
    private Context context;
    private List<Integer> data;

    public ExplainImgDefaultAdapter(Context context, List<Integer> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every row this adapter creates comes from
        // ExplainImgUrlAdapter.newImageView, which returns an ImageView; a recycled row only has
        // its image swapped.
        ImageView iv = convertView == null ? ExplainImgUrlAdapter.newImageView(context) : (ImageView) convertView;
        iv.setImageResource(data.get(position));
        return iv;
    }
}
