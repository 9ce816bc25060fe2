/*
 * Renders a feedback message thread as chat rows: items whose type is "0" go on the right, all
 * others on the left. Each bind first hides all six bubble views and then shows one side, with
 * either the text content or a single image. Hiding first matters because recycled rows keep the
 * previous row's visibility.
 */
package com.raldevex.module.me.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.raldevex.R;
import com.raldevex.module.me.entity.MessageListRsp;
import com.raldevex.utils.MyImageUtils;
import com.baidu.speech.utils.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class MeFeedbackMessageAdapter extends BaseQuickAdapter<MessageListRsp.ListBean, BaseViewHolder> {

    public MeFeedbackMessageAdapter() {
        super(R.layout.item_message_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListRsp.ListBean item) {
        // Concatenating with "" turns a null createdDate into the text "null" rather than failing.
        helper.setText(R.id.rc_time, item.createdDate + "");
        // In this adapter library setGone(id, false) hides the view and setGone(id, true) shows
        // it.
        helper.setGone(R.id.rc_left_layout, false);
        helper.setGone(R.id.rc_left, false);
        helper.setGone(R.id.rc_left_image, false);
        helper.setGone(R.id.rc_right_image, false);
        helper.setGone(R.id.rc_right_layout, false);
        helper.setGone(R.id.rc_right, false);

        if ("0".equals(item.type)) {
            helper.setGone(R.id.rc_right, true);
            // An imgs string that is null, empty or the literal "[]" marks a text message.
            if (TextUtils.isEmpty(item.imgs) || TextUtils.equals(item.imgs, "[]")) {
                helper.setGone(R.id.rc_right_layout, true);
                helper.setGone(R.id.rc_right_image, false);
                helper.setGone(R.id.tv_right_content, true);
                helper.setText(R.id.tv_right_content, item.content);
            } else {
                helper.setGone(R.id.rc_right_layout, false);
                helper.setGone(R.id.rc_right_image, true);
                helper.setGone(R.id.tv_right_content, false);
                // Strips the array brackets and quotes, for example ["a.jpg"] becomes a.jpg, which
                // is then loaded into the image view.
                String replace = item.imgs.replace("[\"", "").replace("\"]", "");
                LogUtil.e("replace-->>" + replace);
                MyImageUtils.showImageForUrlOrPath(mContext, replace, (ImageView) helper.getView(R.id.rc_right_image));
            }
        } else {
            // Any type other than "0", including null, lands on the left side.
            helper.setGone(R.id.rc_left, true);
            if (TextUtils.isEmpty(item.imgs) || TextUtils.equals(item.imgs, "[]")) {
                helper.setGone(R.id.rc_left_layout, true);
                helper.setGone(R.id.rc_left_image, false);
                helper.setGone(R.id.tv_left_content, true);
                helper.setText(R.id.tv_left_content, item.content);
            } else {
                helper.setGone(R.id.rc_left_layout, false);
                helper.setGone(R.id.rc_left_image, true);
                helper.setGone(R.id.tv_left_content, false);
                String replace = item.imgs.replace("[\"", "").replace("\"]", "");
                LogUtil.e("replace-->>" + replace);
                MyImageUtils.showImageForUrlOrPath(mContext, replace, (ImageView) helper.getView(R.id.rc_left_image));
            }
        }
    }
}
