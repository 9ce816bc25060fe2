/*
 * A ViewPager that treats any HorizontalScaleView child as horizontally scrollable, so drags over
 * that view go to it instead of turning the page. Its one-argument setCurrentItem animates only
 * while openAnim is true, which is the default.
 */
package com.raldevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyViewPager extends ViewPager {
    private boolean openAnim = true;

    public MyViewPager(Context context) {
        super(context);
    }

    public MyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 通过代码强制子view支持横向滑动操作
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // The class name must match exactly, so subclasses fall back to the default check; a match
        // returns true whatever dx or scroll position.
        if (v.getClass().getName().equals("com.raldevex.view.HorizontalScaleView")) {
            return true;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    //按openAnim决定切换页面时是否带动画
    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item, openAnim);
    }

    //设置切换页面时是否启用动画
    public void setOpenAnim(boolean openAnim) {
        this.openAnim = openAnim;
    }

}
