// Replacement of Android-PickerView's WheelView, written from the app's callers: draws the visible
// items of its adapter around the current item between two divider lines, scrolls and flings by
// touch (a tap brings the tapped item to the centre), settles on an item and then tells the listener.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {

    /**
     * The number of visible rows is fixed at seven here, whereas the library's WheelView lets the
     * visible item count be set.
     */
    private static final int VISIBLE_ITEMS = 7;
    private static final int CENTER_COLOR = 0xFF333333, OUTER_COLOR = 0xFFAAAAAA;

    private WheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true;
    private int dividerColor = 0xFFD5D5D5;
    /** Scroll position in items: item i is centred when position == i. */
    private float position;
    private float itemHeight;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final int touchSlop, minFlingVelocity, maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float downY, lastY;
    private boolean dragged, flinging;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = config.getScaledTouchSlop();
        minFlingVelocity = config.getScaledMinimumFlingVelocity();
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                context.getResources().getDisplayMetrics()));
        itemHeight = paint.getTextSize() * 2;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    /** Moves to the item without telling the listener. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        flinging = false;
        position = index;
        invalidate();
    }

    public int getCurrentItem() {
        int count = count();
        if (count == 0) return 0;
        int index = Math.round(position);
        return cyclic ? Math.floorMod(index, count) : Math.max(0, Math.min(count - 1, index));
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    /** Only changes how a label is drawn; this wheel draws no label, so there is nothing to change. */
    public void setIsOptions(boolean options) {
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (paint.getTextSize() * 2 * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(resolveSize((int) (paint.getTextSize() * 6), widthMeasureSpec), height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        itemHeight = Math.max(1f, h / (float) VISIBLE_ITEMS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int count = count();
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        for (int i = first; count > 0 && i <= first + VISIBLE_ITEMS + 2; i++) {
            int index = cyclic ? Math.floorMod(i, count) : i;
            if (index < 0 || index >= count) continue;
            float y = centerY + (i - position) * itemHeight;
            float distance = Math.abs(y - centerY);
            paint.setColor(distance < itemHeight / 2 ? CENTER_COLOR : OUTER_COLOR);
            paint.setAlpha((int) (255 * Math.max(0f, 1f - 0.7f * distance / centerY)));
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (count() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                flinging = false;
                downY = lastY = event.getY();
                dragged = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) dragged = true;
                if (dragged) {
                    position = clamp(position - (event.getY() - lastY) / itemHeight);
                    invalidate();
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocity = velocityTracker.getYVelocity();
                if (!dragged) {
                    scrollToItem(Math.round(position + (event.getY() - getHeight() / 2f) / itemHeight));
                } else if (Math.abs(velocity) > minFlingVelocity) {
                    fling(velocity);
                } else {
                    scrollToItem(Math.round(position));
                }
                recycleTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollToItem(Math.round(position));
                recycleTracker();
                break;
        }
        return true;
    }

    private void recycleTracker() {
        velocityTracker.recycle();
        velocityTracker = null;
    }

    private float clamp(float pos) {
        return cyclic ? pos : Math.max(0, Math.min(count() - 1, pos));
    }

    private void fling(float velocity) {
        flinging = true;
        int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
        int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((count() - 1) * itemHeight);
        scroller.fling(0, Math.round(position * itemHeight), 0, (int) -velocity, 0, 0, min, max);
        postInvalidateOnAnimation();
    }

    private void scrollToItem(int item) {
        flinging = false;
        int from = Math.round(position * itemHeight);
        scroller.startScroll(0, from, 0, Math.round(clamp(item) * itemHeight) - from, 250);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (!scroller.computeScrollOffset()) return;
        position = scroller.getCurrY() / itemHeight;
        invalidate();
        if (!scroller.isFinished()) {
            postInvalidateOnAnimation();
        } else if (flinging) {
            scrollToItem(Math.round(position));
        } else {
            position = Math.round(position);
            // The listener runs at once, inside computeScroll on the UI thread, whereas the
            // library's WheelView posts this call with a short delay after the wheel stops.
            if (listener != null) listener.onItemSelected(getCurrentItem());
        }
    }
}
