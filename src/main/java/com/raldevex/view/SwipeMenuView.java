/*
 * Turns a row into a swipe menu: the first child fills the row's width, and the other children sit
 * side by side past its right edge, where horizontal scrolling reveals them. Measuring sets the
 * row's height to its tallest child and stretches the menu children to that height. Layout then
 * places the children left to right by measured width, so menuWidth() is the furthest the row can
 * scroll. onInterceptTouchEvent decides when a horizontal drag begins. onTouchEvent then follows
 * the finger and snaps the row open or shut on release, and the two methods share lastX and
 * dragging.
 */
package com.raldevex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单行：第一个子 View 是内容，占满宽度；其余子 View 是菜单，排在内容右侧，左滑露出，右滑或 quickClose 收起
 */
public class SwipeMenuView extends ViewGroup {

    /**
     * Scaled touch slop in pixels from the device configuration; a horizontal move must travel
     * farther than this before the row takes the gesture.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    private float lastX;
    private boolean dragging;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The content child is forced to the row's exact width, while menu children may report
            // whatever width they want.
            int childWidthSpec = i == 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = Math.max(height, child.getMeasuredHeight());
        }
        // 菜单与内容等高
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // This second pass is needed because the row's height is known only after every child
            // has been measured once.
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(left, 0, left + child.getMeasuredWidth(), child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
    }

    /**
     * The sum of the menu children's widths is the largest allowed scroll, and it is 0 when the
     * row has one child or none, so drags then clamp to closed.
     */
    private int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // The drag must pass the slop and also be more horizontal than vertical, so mostly
                // vertical moves stay with the parent list. Once dragging is true it stays true,
                // and returning it makes children receive CANCEL and sends later events to
                // onTouchEvent.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // This is reached only when no child consumed the DOWN; returning true keeps the
                // rest of the gesture here.
                downX = lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // The finger moving left increases the scroll. For example, with two menu children
                // of 80 px, scroll 0, lastX 100 and x 60, x becomes 40, which lies inside 0..160
                // and is kept.
                int x = (int) (getScrollX() + lastX - ev.getX());
                scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                lastX = ev.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // 超过一半展开，否则收起
                scrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0, 0);
                // Clearing dragging here, along with the reset on intercepted DOWN, leaves the
                // next gesture undecided until it passes the slop test again.
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    /**
     * 立即收起菜单
     */
    public void quickClose() {
        // Jumps to closed without animation, whatever the current drag state is.
        scrollTo(0, 0);
    }
}
