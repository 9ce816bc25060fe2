// Replacement of SwipeBackLayout (SwipeBackLayout), written from the app's callers: a FrameLayout
// that holds an activity's content, lets the user drag it away from the enabled edge and finishes
// the activity when it is let go past a third of the way (or flung away).
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

public class SwipeBackLayout extends FrameLayout {

    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    private static final float FINISH_THRESHOLD = 0.3f;

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;
    private int edgeFlags;
    private int trackingEdge;
    private boolean enabled = true;
    private float dragPercent;
    private int contentLeft, contentTop;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        dragHelper.setMinVelocity(400 * getResources().getDisplayMetrics().density);
        setEdgeTrackingEnabled(EDGE_LEFT);
    }

    /** Which edges (EDGE_* flags, combinable) a drag may start from. */
    public void setEdgeTrackingEnabled(int edgeFlags) {
        this.edgeFlags = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    /** Moves the activity's content view into this layout and puts this layout in its place. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        Drawable background = a.getDrawable(0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != null) decorChild.setBackground(background);  // the window itself turns see-through
        activity.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        decor.removeView(decorChild);
        addView(decorChild);
        content = decorChild;
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return enabled && content != null && dragHelper.shouldInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled || content == null) return super.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (content != null) content.offsetLeftAndRight(contentLeft - content.getLeft());
        if (content != null) content.offsetTopAndBottom(contentTop - content.getTop());
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dimming is the only thing drawn behind the dragged content here, whereas the
        // library's SwipeBackLayout also draws a shadow drawable along the edge being dragged.
        if (dragPercent > 0) canvas.drawColor((int) (0x99 * (1 - dragPercent)) << 24);  // dims what is uncovered
        super.dispatchDraw(canvas);
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation();
    }

    private void setTranslucent(boolean translucent) {
        // On Android versions below 11 this does nothing, so the activity underneath cannot show
        // through during a drag; the library's SwipeBackLayout makes the activity translucent
        // through reflection on older versions as well.
        if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) activity.setTranslucent(translucent);
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            if (child != content) return false;
            for (int edge : new int[]{EDGE_LEFT, EDGE_RIGHT, EDGE_BOTTOM}) {
                if ((edgeFlags & edge) != 0 && dragHelper.isEdgeTouched(edge, pointerId)) {
                    trackingEdge = edge;
                    setTranslucent(true);  // so the activity below shows while dragging
                    return true;
                }
            }
            return false;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return edgeFlags & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return edgeFlags & EDGE_BOTTOM;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (trackingEdge == EDGE_LEFT) return Math.min(child.getWidth(), Math.max(left, 0));
            if (trackingEdge == EDGE_RIGHT) return Math.min(0, Math.max(left, -child.getWidth()));
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            return trackingEdge == EDGE_BOTTOM ? Math.min(0, Math.max(top, -child.getHeight())) : 0;
        }

        @Override
        public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
            contentLeft = left;
            contentTop = top;
            dragPercent = trackingEdge == EDGE_BOTTOM ? Math.abs(top) / (float) child.getHeight()
                    : Math.abs(left) / (float) child.getWidth();
            invalidate();
            if (dragPercent >= 1 && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View child, float xvel, float yvel) {
            int left = 0, top = 0;
            if (trackingEdge == EDGE_LEFT && (xvel > 0 || xvel == 0 && dragPercent > FINISH_THRESHOLD)) {
                left = child.getWidth();
            } else if (trackingEdge == EDGE_RIGHT && (xvel < 0 || xvel == 0 && dragPercent > FINISH_THRESHOLD)) {
                left = -child.getWidth();
            } else if (trackingEdge == EDGE_BOTTOM && (yvel < 0 || yvel == 0 && dragPercent > FINISH_THRESHOLD)) {
                top = -child.getHeight();
            }
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && dragPercent == 0) setTranslucent(false);
        }
    }
}
