package com.dorvivex.customer.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Two pages stacked vertically, each as big as this layout: its first child shows, the second
 * waits below it. Pulling up when the first page's content can't scroll further down drags the
 * second page in; pulling down when the second page's content is at its top drags the first page
 * back. On release the pages settle on whichever page was dragged far or fast enough; each time
 * the second page has settled in, the ShowNextPageNotifier is told.
 */
public class DragLayout extends ViewGroup {
    /**
     * A release this far (dp) from the page's rest position, or this fast (dp/s), turns the page.
     */
    private static final int DISTANCE_THRESHOLD = 100;
    private static final int VELOCITY_THRESHOLD = 500;

    private final ViewDragHelper dragHelper;
    private final int distanceThreshold;
    private final int velocityThreshold;
    private View frameView1;
    private View frameView2;
    private int viewHeight;
    /**
     * Top of the first page: 0 while it shows, -height while the second page shows.
     */
    private int frame1Top;
    private boolean onSecondPage;
    private boolean allowDrag;
    private float downY;
    private ShowNextPageNotifier nextPageListener;

    public interface ShowNextPageNotifier {
        void onDragNext();
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        distanceThreshold = (int) (DISTANCE_THRESHOLD * density);
        velocityThreshold = (int) (VELOCITY_THRESHOLD * density);
        dragHelper = ViewDragHelper.create(this, 10f, new DragCallback());
    }

    public void setNextPageListener(ShowNextPageNotifier nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        frameView1 = getChildAt(0);
        frameView2 = getChildAt(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        viewHeight = b - t;
        if (onSecondPage) {
            frame1Top = -viewHeight;
        }
        frameView1.layout(0, frame1Top, width, frame1Top + viewHeight);
        frameView2.layout(0, frame1Top + viewHeight, width, frame1Top + 2 * viewHeight);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        updateAllowDrag(ev);
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        updateAllowDrag(ev);
        dragHelper.processTouchEvent(ev);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /**
     * A drag may start only towards the other page, and only once the shown page's content under
     * the finger can't scroll that way.
     */
    private void updateAllowDrag(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            allowDrag = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            float dy = ev.getY() - downY;
            if (!onSecondPage) {
                allowDrag = dy < 0 && !canScroll(frameView1, 1, ev.getX() - frameView1.getLeft(), ev.getY() - frameView1.getTop());
            } else {
                allowDrag = dy > 0 && !canScroll(frameView2, -1, ev.getX() - frameView2.getLeft(), ev.getY() - frameView2.getTop());
            }
        }
    }

    /**
     * Whether view, or a view inside it under (x, y) (in view's coordinates), can scroll in the
     * direction (1 towards the content's end, -1 towards its start).
     */
    private boolean canScroll(View view, int direction, float x, float y) {
        if (view.canScrollVertically(direction)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + group.getScrollX() - child.getLeft();
                float childY = y + group.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childX < child.getWidth()
                        && childY >= 0 && childY < child.getHeight()
                        && canScroll(child, direction, childX, childY)) {
                    return true;
                }
            }
        }
        return false;
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return allowDrag && child == (onSecondPage ? frameView2 : frameView1);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return viewHeight;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (child == frameView1) {
                return Math.max(-viewHeight, Math.min(0, top));
            }
            return Math.max(0, Math.min(viewHeight, top));
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (changedView == frameView1) {
                frameView2.offsetTopAndBottom(dy);
            } else {
                frameView1.offsetTopAndBottom(dy);
            }
            frame1Top = frameView1.getTop();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int finalTop;
            if (releasedChild == frameView1) {
                boolean next = yvel < -velocityThreshold || releasedChild.getTop() < -distanceThreshold;
                finalTop = next ? -viewHeight : 0;
            } else {
                boolean back = yvel > velocityThreshold || releasedChild.getTop() > distanceThreshold;
                finalTop = back ? viewHeight : 0;
            }
            if (dragHelper.settleCapturedViewAt(0, finalTop)) {
                ViewCompat.postInvalidateOnAnimation(DragLayout.this);
            }
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state != ViewDragHelper.STATE_IDLE) {
                return;
            }
            if (frameView2.getTop() == 0 && !onSecondPage) {
                onSecondPage = true;
                if (nextPageListener != null) {
                    nextPageListener.onDragNext();
                }
            } else if (frameView1.getTop() == 0) {
                onSecondPage = false;
            }
        }
    }
}
