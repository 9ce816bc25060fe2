/*
 * Draws a horizontal ruler and reads the value under a fixed centre pointer from the scroll
 * position. A value v sits at v * lineDegreeSpace * 10 pixels, and the view scrolls so that point
 * is at its horizontal centre. A drag scrolls directly, and a fast release starts a Scroller fling
 * that computeScroll drives frame by frame. Both paths end in finishScroll, which rounds the
 * reading, snaps to it and notifies the listener. The overridden scrollTo keeps every scroll,
 * whether from touch, fling or code, within the ruler.
 */
package com.raldevex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.blankj.utilcode.util.SizeUtils;

import java.text.DecimalFormat;

/**
 * 横向刻度尺：中间固定的绿色指针读数，一个单位 10 个刻度，从 0 到 lineCount。
 * 与 VerticalSlidingRuleView 的设置方法相同，回调不同：每次停下时回调 onScrollFinish(数值, isCode)，
 * isCode 为 true 表示数值由 setCurrentNum 设置，false 表示用户拖动。
 */
public class SlidingRuleView extends View {
    private int lineCount = 50;//刻度尺长度 整数 例如:50秤就是0到50
    private float lineDegreeSpace = SizeUtils.dp2px(10);//刻度之间的间距
    private float currentNum;//当前值
    private boolean isWeight;
    private DecimalFormat df = new DecimalFormat("0.0");
    private SlidListener slidListener;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int minimumVelocity;
    private int maximumVelocity;
    /**
     * X of the previous touch event, so each move scrolls by the finger's delta.
     */
    private float lastMoveX;

    public SlidingRuleView(Context context) {
        this(context, null);
    }

    public SlidingRuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        minimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        maximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        paint.setTextSize(SizeUtils.sp2px(12));
        paint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width follows the spec's size whatever the mode; height is always 60dp.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), SizeUtils.dp2px(60));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Scrolls again once the width is known, because the offset that centres currentNum
        // depends on getWidth().
        scrollToNum(currentNum);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only visible ticks are drawn. With scrollX 300, 30px spacing and width 600, ticks 10 to
        // 31 are drawn, clamped to 0..lineCount*10.
        int first = Math.max(0, (int) (getScrollX() / lineDegreeSpace));
        int last = Math.min(lineCount * 10, (int) ((getScrollX() + getWidth()) / lineDegreeSpace) + 1);
        paint.setColor(Color.parseColor("#D1D1D1"));
        paint.setStrokeWidth(3);
        canvas.drawLine(0, 1, lineCount * 10 * lineDegreeSpace, 1, paint);
        for (int m = first; m <= last; m++) {
            float x = m * lineDegreeSpace;
            // Ticks are long at whole units, medium at half units and short otherwise.
            float len = m % 10 == 0 ? SizeUtils.dp2px(24) : m % 5 == 0 ? SizeUtils.dp2px(17) : SizeUtils.dp2px(11);
            paint.setColor(Color.parseColor("#D1D1D1"));
            canvas.drawLine(x, 0, x, len, paint);
            if (m % 10 == 0) {
                //单位分界线数字展示
                paint.setColor(Color.parseColor("#999999"));
                // Whole-unit ticks are labelled with the tick index divided by 10, so tick 120
                // reads 12.
                canvas.drawText(String.valueOf(m / 10), x, SizeUtils.dp2px(40), paint);
            }
        }
        //绿色指针
        float center = getScrollX() + getWidth() / 2f;
        // The pointer is at scrollX plus half the width, the middle of the visible area at any
        // scroll.
        paint.setColor(Color.parseColor("#4CAF50"));
        paint.setStrokeWidth(SizeUtils.dp2px(3));
        canvas.drawLine(center, 0, center, SizeUtils.dp2px(30), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Keeps parent views from intercepting the rest of the gesture.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch stops any running fling so the ruler stays under the finger.
                scroller.forceFinished(true);
                lastMoveX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // The scale follows the finger: moving right shows smaller values.
                scrollTo((int) (getScrollX() + lastMoveX - event.getX()), 0);
                lastMoveX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int velocityX = (int) velocityTracker.getXVelocity();
                // The tracker is recycled on every UP or CANCEL and obtained again on the next
                // event.
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocityX) > minimumVelocity) {
                    //fling处理，惯性滑动，停下后在computeScroll中回调
                    scroller.fling(getScrollX(), 0, -velocityX, 0, minScroll(), maxScroll(), 0, 0);
                    // The velocity is negated because content moves opposite to the scroll offset.
                    // invalidate leads to computeScroll, which continues the fling.
                    invalidate();
                } else {
                    finishScroll();
                }
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // computeScrollOffset still returns true on the frame the fling ends, so finishScroll
            // runs once, on that frame.
            if (scroller.isFinished()) {
                finishScroll();
            } else {
                postInvalidate();
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // Clamps x between minScroll, which centres value 0, and maxScroll, which centres
        // lineCount; y is always 0.
        super.scrollTo(Math.max(minScroll(), Math.min(maxScroll(), x)), 0);
    }

    private int minScroll() {
        return -getWidth() / 2;
    }

    private int maxScroll() {
        // With lineCount 50, 30px spacing and width 600, this gives 15000 - 300 = 14700.
        return (int) (lineCount * 10 * lineDegreeSpace) - getWidth() / 2;
    }

    /**
     * 用户拖动停下：读数对齐到最近的刻度（体重为 0.01）并回调
     */
    private void finishScroll() {
        // Converts the centre back to a value: with scrollX 1250, width 600 and 30px spacing,
        // (1250 + 300) / 300 ≈ 5.1667.
        float num = (getScrollX() + getWidth() / 2f) / (lineDegreeSpace * 10);
        float step = isWeight ? 0.01f : 0.1f;
        // Rounds to the nearest step, so 5.1667 becomes 5.2, or 5.17 for kg.
        currentNum = Math.round(num / step) * step;
        scrollToNum(currentNum);
        if (slidListener != null) {
            slidListener.onScrollFinish(df.format(currentNum), false);
        }
    }

    private void scrollToNum(float num) {
        // Inverse of the reading: 5.2 with 30px spacing and width 600 scrolls to 1560 - 300 =
        // 1260.
        scrollTo((int) (num * lineDegreeSpace * 10 - getWidth() / 2f), 0);
        invalidate();
    }

    /**
     * 获取绿色指针指向的数值
     */
    public String getCurrentNum() {
        // Returns the last rounded or set value, not the live position during a drag or fling.
        return df.format(currentNum);
    }

    /**
     * 绿色指针指向的数值回调
     */
    public void setSlidListener(SlidListener slidListener) {
        this.slidListener = slidListener;
    }

    /**
     * 设置刻度数值，并以 isCode = true 回调
     *
     * @param num 刻度数值
     */
    public void setCurrentNum(float num) {
        // Stored as given, without rounding; scrollTo clamps the position but not currentNum.
        currentNum = num;
        scrollToNum(currentNum);
        if (slidListener != null) {
            slidListener.onScrollFinish(df.format(currentNum), true);
        }
    }

    /**
     * 设置单位，kg 时保留两位小数
     */
    public void setUnit(String unit) {
        // Any unit other than exactly "kg" gives one decimal place and 0.1 steps.
        isWeight = "kg".equals(unit);
        df.applyPattern(isWeight ? "0.00" : "0.0");
    }

    /**
     * 设置尺子长度
     *
     * @param lineCount 定义尺子有多长
     */
    public void setLineCount(int lineCount) {
        // The current scroll is not clamped again here; the next scroll applies the new bounds.
        this.lineCount = lineCount;
        invalidate();
    }

    public interface SlidListener {
        /**
         * @param value  指针读数
         * @param isCode true 为 setCurrentNum 设置，false 为用户拖动
         */
        void onScrollFinish(String value, boolean isCode);
    }
}
