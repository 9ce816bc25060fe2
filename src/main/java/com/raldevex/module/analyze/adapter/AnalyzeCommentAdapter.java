/*
 * Feeds a list widget from a list of drawable resource ids, one image per row. getView inflates
 * analyze_comment_item only when no recycled view is passed in. It then casts the root view to
 * ImageView, so that layout's root has to be an ImageView.
 */
package com.raldevex.module.analyze.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldevex.R;

import java.util.List;

/**
 * 分享页评语列表：每行显示一张评语图片（mipmap 资源 id）
 */
public class AnalyzeCommentAdapter extends BaseAdapter {

    private List<Integer> data;
    private LayoutInflater inflater;

    public AnalyzeCommentAdapter(Context context, List<Integer> data) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, while getItem and getView assume a non-null list.
        return null == data ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so an id follows the slot rather than the image in
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.analyze_comment_item, parent, false);
        }
        ((ImageView) convertView).setImageResource(data.get(position));
        return convertView;
    }
}
