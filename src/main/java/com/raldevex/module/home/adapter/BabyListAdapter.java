/*
 * Binds each baby record (MyUserData.BabysBean) to one row of a swipeable list and closes the
 * rows' swipe menus on demand. convert fills in the avatar, name, birthday, birth measurements and
 * gender, and registers three child views for clicks, which the host receives through
 * BaseQuickAdapter's child-click listener. closeSwipe and closeAll find the SwipeMenuView with id
 * swipe inside rows currently laid out in the given RecyclerView.
 */
package com.raldevex.module.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.raldevex.R;
import com.raldevex.module.login.entity.MyUserData;
import com.raldevex.utils.MyImageUtils;
import com.raldevex.view.SwipeMenuView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 宝宝列表adapter
 */
public class BabyListAdapter extends BaseQuickAdapter<MyUserData.BabysBean, BaseViewHolder> {

    public BabyListAdapter(int layoutResId, List<MyUserData.BabysBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyUserData.BabysBean item) {
        ImageView iv = helper.getView(R.id.iv_main_baby_list_avatar);
        MyImageUtils.showImageForUrlOrPath(iv.getContext(), item.getIcon(), iv);
        helper.setText(R.id.tv_main_baby_list_nickname, item.getBabyName());
        helper.setText(R.id.tv_main_baby_list_data_birthday, item.getBabyBirthday());
        // Example: weight 3.2 and height 50 give "出生时：体重3.2kg 身高50cm 头围" followed by the head size
        // value exactly as returned.
        helper.setText(R.id.tv_main_baby_list_data_weight,
                "出生时：体重" + item.getBabyWeight() + "kg" + " 身高" + item.getBabyHeight()
                        + "cm" + " 头围" + item.getBabyHeadSize());
        TextView tvGender = helper.getView(R.id.tv_main_baby_list_data_gender);
        // Gender code 0 picks the male string; every other value shows the female string.
        tvGender.setText(item.getBabyGender() == 0
                ? tvGender.getContext().getString(R.string.home_baby_gender_man)
                : tvGender.getContext().getString(R.string.home_baby_gender_woman));
        helper.addOnClickListener(R.id.ll_main_baby_list_item);
        helper.addOnClickListener(R.id.iv_main_baby_list_item_edit);
        helper.addOnClickListener(R.id.iv_main_baby_list_item_del);
    }

    /**
     * 关闭指定位置的多余按钮
     *
     * @param recyclerView 列表
     * @param position     位置
     */
    public void closeSwipe(RecyclerView recyclerView, int position) {
        // getViewByPosition returns null when the row at that position has no attached view
        // holder, so rows that are off screen are skipped.
        SwipeMenuView swipeMenuView = (SwipeMenuView) getViewByPosition(recyclerView, position, R.id.swipe);
        if (swipeMenuView != null) {
            // 关闭
            swipeMenuView.quickClose();
        }
    }

    /**
     * 关闭全部多余按钮
     *
     * @param recyclerView 列表
     */
    public void closeAll(RecyclerView recyclerView) {
        // Walks every data position, but only rows that have a laid-out view are closed; the size
        // is read once, before the loop starts.
        for (int i = 0, size = getData().size(); i < size; i++) {
            SwipeMenuView swipeMenuView = (SwipeMenuView) getViewByPosition(recyclerView, i, R.id.swipe);
            if (swipeMenuView != null) {
                // 关闭
                swipeMenuView.quickClose();
            }
        }
    }
}
