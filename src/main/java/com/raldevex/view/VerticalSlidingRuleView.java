/*
 * Draws a horizontal ruler of lineCount units, each split into ten ticks, and lets the user drag
 * or fling it under a fixed pointer at the view's horizontal centre. The scroll offset is the only
 * position state. onDraw turns it into the value under the pointer, stores that in currentNum and
 * reports it to the listener on every redraw. Drags call scrollBy. A release may start a Scroller
 * fling, which computeScroll drives, and both paths end in moveRecently, which snaps to the
 * nearest tick. Every scroll passes through the overridden scrollTo, which keeps the pointer
 * between the first and last tick.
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

public class VerticalSlidingRuleView extends View {
    private float degreeLine = SizeUtils.dp2px(17);//底部刻度的高度
    /**
     * Each unit is drawn as ten ticks, so the ruler has lineCount * 10 + 1 tick lines.
     */
    private int lineCount = 50;//刻度尺长度 整数 例如:50秤就是0到50
    private int lineDegreeColor = Color.parseColor("#D1D1D1");//刻度的颜色
    private OnSlidListener slidListener;
    private DecimalFormat df;
    private Paint paint;
    private float currentNum;//当前值
    private float topDegreeLine = SizeUtils.dp2px(23);
    private float lineDegreeSpace = SizeUtils.dp2px(14);//刻度之间的间距最短
    private float ruleLeftSpacing = SizeUtils.dp2px(5);//左边量尺和边距间的间距
    private float ruleRightSpacing = SizeUtils.dp2px(5);//右边量尺和边距间的间距
    private float leftBorder;//刻度尺左侧起点
    /**
     * Holds the full drawn ruler length plus both side spacings and is recomputed by setLineCount;
     * scrollTo and fling use it as the right limit.
     */
    private float rightBorder;//右侧可以滑动的距离
    private int numberColor = Color.parseColor("#D1D1D1");//数字的颜色
    private float numberSize = SizeUtils.sp2px(12);//数字的大小
    //速度跟踪对象,用于追踪用户触摸事件的速度
    private VelocityTracker mVelocityTracker;
    //触发惯性滑动的最小速度
    protected int mMinimumVelocity;
    //惯性滑动的最大速度
    protected int mMaximumVelocity;
    //上一次View的X坐标位置，用于在滑动过程中记录最后一次X坐标
    private float mLastMoveX;
    //当前滑动的X坐标
    private float mCurrentMoveX;
    //手指按下时的X坐标位置
    private float mXDown;
    //滑动控制器，可以获取当前滑动的X坐标位置
    private Scroller mScroller;
    /**
     * Horizontal centre of the view, set in onMeasure; the value is read at this x plus the scroll
     * offset.
     */
    private int greenPointX;
    private String unit;
    /**
     * Set only by setUnit, and only for "kg"; it selects two decimals and turns off snapping to
     * ticks.
     */
    private boolean isWeight;

    //是否处于惯性滑动中，随数值回调一起传出
    private boolean slided;

    public VerticalSlidingRuleView(Context context) {
        this(context, null);
    }

    public VerticalSlidingRuleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalSlidingRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mVelocityTracker = VelocityTracker.obtain();
        mMaximumVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        mMinimumVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // isWeight is still false at this point, so the format starts with one decimal until
        // setUnit changes it.
        df = new DecimalFormat(isWeight ? "0.00" : "0.0");
        mScroller = new Scroller(context);
        leftBorder = ruleLeftSpacing;
        rightBorder = lineCount * 10 * lineDegreeSpace + ruleLeftSpacing + ruleRightSpacing;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width follows the parent's spec, while height is fixed at 73dp whatever the spec asks.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), SizeUtils.dp2px(73));
        greenPointX = getMeasuredWidth() / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float startX = leftBorder;
        float startY = topDegreeLine;
        String showText;
        // Ticks are drawn from leftBorder at fixed spacing over the whole ruler; scrolling shifts
        // the canvas, not these coordinates.
        for (int m = 0; m <= lineCount * 10; m++) {
            //单位刻度线
            if (m % 10 == 0) {
                paint.setColor(lineDegreeColor);
                paint.setStrokeWidth(5);
                canvas.drawLine(startX, startY, startX, startY + degreeLine, paint);
                //单位分界线数字展示
                showText = String.valueOf(m / 10);
                float textWidth = paint.measureText(showText);
                paint.setColor(numberColor);
                paint.setTextSize(numberSize);
                paint.setStrokeWidth(1);
                canvas.drawText(showText, startX - textWidth / 2, startY + degreeLine + SizeUtils.dp2px(10), paint);

            } else {
                //其它刻度线
                paint.setColor(lineDegreeColor);
                paint.setStrokeWidth(3);
                // Minor ticks start 10 px lower but end on the same baseline, so they are shorter
                // than unit ticks.
                canvas.drawLine(startX, startY + 10, startX, startY + degreeLine, paint);
            }
            startX += lineDegreeSpace;
        }

        // Worked example: with tick spacing 28 px, greenPointX 300, leftBorder 10 and scrollX 270,
        // the pointer is 560 px past tick zero, and 560 / 280 gives 2.0 units.
        float leftSideToGreenPx = getScrollX() + greenPointX - leftBorder;
        float leftSideToGreenCal = leftSideToGreenPx / (lineDegreeSpace * 10);
        currentNum = leftSideToGreenCal;

        // The listener is called on each draw, so it fires repeatedly during drags and flings, and
        // also on redraws that do not move the ruler.
        if (slidListener != null) {
            slidListener.callbackValue(df.format(leftSideToGreenCal), slided);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stops parent views from taking over the gesture, so horizontal drags keep reaching
        // onTouchEvent.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        //将当前的事件添加到VelocityTracker中
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 记录按下的坐标
                mXDown = event.getRawX();
                mLastMoveX = mXDown;
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动的距离
                mCurrentMoveX = event.getRawX();
                // Raw screen coordinates are used. Dragging right gives a negative delta, which
                // lowers scrollX so the ruler follows the finger.
                int scrolledX = (int) (mLastMoveX - mCurrentMoveX);
                scrollBy(scrolledX, 0);
                mLastMoveX = mCurrentMoveX;
                break;
            case MotionEvent.ACTION_UP:
                // 通过这个属性就可以得到初始速度了
                mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                int velocityX = (int) mVelocityTracker.getXVelocity();
                // Velocity is negated for fling because a rightward finger motion must decrease
                // scrollX.
                if (Math.abs(velocityX) > mMinimumVelocity) {
                    //fling处理，惯性滑动
                    fling(-velocityX);
                }
                slided = false;
                //对齐到最近的刻度
                moveRecently();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mVelocityTracker != null) {
                    // A cancelled gesture releases the tracker; the null check at the top of this
                    // method obtains a new one on the next event.
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                }
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            // Once the Scroller reports that it has finished, the position is snapped to the
            // nearest tick.
            if (!mScroller.computeScrollOffset()) {
                moveRecently();
            }
        }
    }

    @Override
    public void scrollTo(int x, int y) {
        // The lower limit puts tick zero under the centre pointer. The upper limit reduces to the
        // last tick's x minus half the width, so the pointer stops on the last tick.
        float min_left = -getWidth() / 2 + leftBorder;
        if (x < leftBorder - getWidth() / 2) {
            x = (int) min_left;
        }
        float max_right = rightBorder - getWidth() / 2 - ruleRightSpacing;
        if (x > max_right) {
            x = (int) max_right;
        }
        if (x == getScrollX()) {
            return;
        }
        super.scrollTo(x, y);
    }

    /**
     * 获取绿色指针指向的数值
     */
    public String getCurrentNum() {
        // Returns the value from the last draw, or the value last passed to setCurrentNum,
        // formatted with the unit's decimals.
        return df.format(currentNum);
    }

    /**
     * 绿色指针指向的数值回调
     */
    public void setSlidListener(OnSlidListener slidListener) {
        this.slidListener = slidListener;
    }

    /**
     * 设置初始的刻度数值
     *
     * @param num 初始的刻度数值
     */
    public void setCurrentNum(float num) {
        this.currentNum = num;

        //该数值对应的刻度位置
        float case_number = num * (lineDegreeSpace * 10);
        //绿色指针相对刻度起点的偏移
        float render_startX = greenPointX - leftBorder;
        //需要移动的距离
        float to_x = case_number - render_startX;
        // Inverse of the onDraw formula: scrollX = num * 10 * spacing - (greenPointX -
        // leftBorder). It depends on greenPointX and the width, both known only after measuring
        // and layout, and scrollTo still clamps the result.
        scrollTo((int) to_x, 0);
    }

    /**
     * 设置单位
     */
    public void setUnit(String unit) {
        this.unit = unit;
        isWeight = "kg".equals(unit);
        // Only the exact string "kg" counts as weight; any other unit, including null, gives one
        // decimal.
        df.applyPattern(isWeight ? "0.00" : "0.0");
    }

    /**
     * 设置尺子长度，规则同setCurrentNum
     *
     * @param lineCount 定义尺子有多长
     */
    public void setLineCount(int lineCount) {
        this.lineCount = lineCount;
        rightBorder = lineCount * 10 * lineDegreeSpace + ruleLeftSpacing + ruleRightSpacing;
        // Only rightBorder changes here; the current scroll offset is not clamped again until the
        // next scroll.
        invalidate();
    }

    /**
     * Worked example: with spacing 28 px and the pointer 100 px past tick zero, mod is 16, which
     * is at least 14, so the ruler scrolls 12 px right to 112, the fourth tick. At 90 px, mod is 6
     * and the ruler scrolls 6 px back.
     */
    private void moveRecently() {
        if (isWeight) {
            return;
        }
        //绿色指针相对刻度起点的距离
        float render_startX = greenPointX + getScrollX() - leftBorder;
        //与前一个刻度的距离
        float mod = render_startX % lineDegreeSpace;
        if (mod >= lineDegreeSpace / 2) {
            // 移动右边距离
            scrollBy((int) (lineDegreeSpace - mod), 0);
        } else {
            // 移动左边距离
            scrollBy((int) (-mod), 0);
        }
    }

    //Fling就是滚动之后所产生的惯性
    private void fling(int vilocityX) {
        slided = true;
        // The Scroller's limits run from minus to plus rightBorder, so the actual bounds come from
        // scrollTo as computeScroll applies each step.
        mScroller.fling(getScrollX(), 0, vilocityX, 0, (int) -rightBorder, (int) rightBorder, 0, 0);
    }

    public interface OnSlidListener {
        /**
         * result is the pointer value formatted with one or two decimals; slided is the current
         * fling flag.
         */
        void callbackValue(String result, boolean slided);
    }
}
