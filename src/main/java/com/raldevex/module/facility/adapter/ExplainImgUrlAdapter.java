/*
 * Shows one image per row from a list of URL or path strings and loads each one through
 * MyImageUtils. If a load fails, a fallback drawable is shown instead. getView reuses the recycled
 * row when one is passed and only replaces its image. newImageView sets the shared row style and
 * is package-visible so that ExplainImgDefaultAdapter builds identical rows.
 */
package com.raldevex.module.facility.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldevex.R;
import com.raldevex.utils.MyImageUtils;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

/**
 * 说明详情页的图片列表（网络图片），每行一张，宽度铺满
 */
public class ExplainImgUrlAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    public ExplainImgUrlAdapter(Context context, List<String> data) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iv = convertView == null ? newImageView(context) : (ImageView) convertView;
        // A fresh RequestOptions is built for each row; when the load fails,
        // facility_explain_item_bg is shown in its place.
        MyImageUtils.showImageForUrlOrPath(context, data.get(position), iv,
                new RequestOptions().error(R.mipmap.facility_explain_item_bg));
        return iv;
    }

    static ImageView newImageView(Context context) {
        ImageView iv = new ImageView(context);
        // AbsListView.LayoutParams is used because the parent is a list; full width with
        // wrap-content height lets the image decide the row height.
        iv.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // With FIT_CENTER, adjusting bounds makes the view keep the image's aspect ratio, e.g. a
        // 1000x500 picture in a 400-pixel-wide row gives a row about 200 pixels high.
        iv.setAdjustViewBounds(true);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return iv;
    }
}
