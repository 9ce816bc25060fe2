/*
 * A GridView measured with a very large AT_MOST height, so it sizes to all its rows and never
 * scrolls itself. isOnLayout is false during measuring and true once layout starts.
 */
package com.raldevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

//高度按全部内容展开，自身不再滚动
public class NoScrollGridView extends GridView {

    public boolean isOnLayout;

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        isOnLayout = false;
        // Integer.MAX_VALUE >> 2 is the largest size that fits the measure spec's 30 size bits,
        // leaving the top two bits for the mode.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        isOnLayout = true;
        super.onLayout(changed, l, t, r, b);
    }
}
