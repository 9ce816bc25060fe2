/*
 * Feeds a grid with up to nine feedback image paths plus a trailing add tile. getView draws either
 * an image with a delete icon, or the add tile with an n/9 counter. Delete taps are reported
 * through OnImgDelListener with the image's index. The adapter never changes the list it receives
 * in the constructor.
 */
package com.raldevex.module.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldevex.R;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.view.NoScrollGridView;

import java.util.List;

public class MeFeedbackImgAdapter extends BaseAdapter {
    private Context context;
    private GridView gvMain;
    private LayoutInflater inflater;
    private List<String> data;
    private OnImgDelListener listener;

    public void setListener(OnImgDelListener listener) {
        this.listener = listener;
    }

    public MeFeedbackImgAdapter(Context ctx, GridView gridView, List<String> list) {
        gvMain = gridView;
        context = ctx;
        data = list;
        inflater = LayoutInflater.from(ctx);
    }


    @Override
    public int getCount() {
        // Example: 3 paths give 4 cells, the last being the add tile; 9 paths give exactly 9 image
        // cells and no add tile.
        return data.size() < 9 ? data.size() + 1 : data.size();
    }

    @Override
    public Object getItem(int position) {
        // Valid only for positions below data.size(); the add tile's position would throw
        // IndexOutOfBoundsException.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.me_feedback_item, parent, false);
            vh = new ViewHolder(convertView);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Requires the parent to be a NoScrollGridView. Content is bound only while its
        // isOnLayout flag is true; otherwise the view is returned as inflated or recycled.
        if (!((NoScrollGridView) parent).isOnLayout) {
            return convertView;
        }
        // The delete icon shows on image cells only, and the counter only on the add tile at
        // position data.size().
        vh.ivItemDel.setVisibility(position < data.size() ? View.VISIBLE : View.GONE);
        vh.tvItemCount.setVisibility(position == data.size() ? View.VISIBLE : View.GONE);
        // An empty list yields a single cell at position 0, drawn as the add icon.
        if (data.size() == 0) {
            vh.ivItemImg.setImageResource(R.mipmap.me_feedback_img_add);
        } else if (position < data.size()) {
            String path = data.get(position);
            MyImageUtils.showImageForUrlOrPath(context, path, vh.ivItemImg);
            // The handler is attached during binding, so setListener must run before cells are
            // bound; the lambda keeps this call's position.
            if (listener != null) {
                vh.ivItemDel.setOnClickListener(v -> {
                    listener.onDel(position);
                });
            }
        } else {
            vh.ivItemImg.setImageResource(R.mipmap.me_feedback_img_add);
            // For example, 4 paths give the text 4/9.
            String countStr = data.size() + "/9";
            vh.tvItemCount.setText(countStr);
        }
        return convertView;
    }

    /**
     * Holds one cell's views, bound by ButterKnife and stored as the convertView tag so recycled
     * cells skip the lookup.
     */
    static class ViewHolder {
        @BindView(R.id.iv_me_feedback_img)
        ImageView ivItemImg;
        @BindView(R.id.iv_me_feedback_del)
        ImageView ivItemDel;
        @BindView(R.id.tv_me_feedback_content_count)
        TextView tvItemCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface OnImgDelListener {
        void onDel(int position);
    }

}
