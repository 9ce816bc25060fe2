/*
 * Bottom-sheet share picker shown as a DialogFragment with a grid of targets. Without a list from
 * setData, onCreateView fills in five default entries plus a copy-link entry unless
 * setHideCopy(true) was called. Clicking a cell dismisses the fragment and passes the root view
 * and the chosen ShareBean to the listener. onStart sizes the window to full width and a fixed
 * height at the bottom, and show() commits with state loss allowed.
 */
package com.raldevex.common;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldevex.R;
import com.raldevex.utils.MyStringUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class CommonShareDialog extends DialogFragment {

    /**
     * Set before show(); a list passed to setData is used as given, so hideCopy affects only the
     * default list.
     */
    private List<ShareBean> data;
    private OnShareDialogClickListener dialogClickListener;
    private boolean hideCopy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_share_dialog, container, false);
        GridView gridView = view.findViewById(R.id.gv_share_dialog);
        if (data == null) {
            data = new ArrayList<>();
            data.add(new ShareBean(R.mipmap.common_share_wechat, getString(R.string.common_share_title_wechat)));
            data.add(new ShareBean(R.mipmap.common_share_circle_of_friends, getString(R.string.common_share_title_circle_of_friends)));
            data.add(new ShareBean(R.mipmap.common_share_wb, getString(R.string.common_share_title_microblog)));
            data.add(new ShareBean(R.mipmap.common_share_qq, getString(R.string.common_share_title_qq)));
            data.add(new ShareBean(R.mipmap.common_share_qq_space, getString(R.string.common_share_title_qq_space)));
            if (!hideCopy) {
                data.add(new ShareBean(R.mipmap.common_share_copy_url, getString(R.string.common_share_title_copy_url)));
            }
        }

        gridView.setAdapter(new CommonShareAdapter(getContext(), data));
        // The position indexes the same list given to the adapter, so the bean always matches the
        // clicked cell.
        gridView.setOnItemClickListener((parent, itemView, position, id) -> {
            dismiss();
            if (dialogClickListener != null) {
                ShareBean bean = data.get(position);
                dialogClickListener.onClick(view, bean);
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Styling is applied in onStart because the window exists only once the dialog is
                // created. It takes the full width and a height of 236 dp converted to pixels.
                window.setBackgroundDrawableResource(R.color.common_dialog_fragment_bg);
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.height = SizeUtils.dp2px(236);
                attributes.gravity = Gravity.BOTTOM;
                attributes.windowAnimations = R.style.DialogAnim;
                window.setAttributes(attributes);
            }
        }
    }

    public CommonShareDialog setHideCopy(boolean hideCopy) {
        this.hideCopy = hideCopy;
        return this;
    }

    public CommonShareDialog setData(List<ShareBean> data) {
        this.data = data;
        return this;
    }

    public CommonShareDialog setDialogClickListener(OnShareDialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
        return this;
    }

    /**
     * commitAllowingStateLoss lets show run after the host's state is saved; any failure is
     * printed instead of thrown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction trans = manager.beginTransaction();
            trans.add(this, tag);
            trans.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static class ShareBean {
        /**
         * Drawable resource id for the cell icon; values of zero or below leave the image view as
         * it is.
         */
        private int resultId;
        private String title;

        public ShareBean(int resultId, String title) {
            this.resultId = resultId;
            this.title = title;
        }

        public int getResultId() {
            return resultId;
        }

        public void setResultId(int resultId) {
            this.resultId = resultId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public static class CommonShareAdapter extends BaseAdapter {

        private List<ShareBean> data;
        private LayoutInflater inflater;


        private CommonShareAdapter(Context context, List<ShareBean> data) {
            this.data = data;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the grid shows no cells.
            return data == null ? 0 : data.size();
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
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored in the tag instead of inflating and
            // binding again.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.common_share_dialog_item, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ShareBean shareBean = data.get(position);
            if (shareBean.resultId > 0) {
                holder.ivImg.setImageResource(shareBean.resultId);
            }

            if (!MyStringUtils.isEmpty(shareBean.title)) {
                holder.tvTitle.setText(shareBean.title);
            }

            return convertView;
        }

        /**
         * ButterKnife.bind fills the two annotated fields through the ViewHolder binding class.
         */
        static class ViewHolder {
            @BindView(R.id.iv_common_share_dialog_item_img)
            ImageView ivImg;
            @BindView(R.id.tv_common_share_dialog_item_title)
            TextView tvTitle;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    public interface OnShareDialogClickListener {
        void onClick(View view, ShareBean data);
    }
}
