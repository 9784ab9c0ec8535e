/*
 * Extends ScrollView to report three things to one listener: each offset change, a one-shot event
 * when the bottom arrives, and a three-state scroll state. onScrollChanged forwards the offsets
 * and keeps the atBottom latch. onTouchEvent sets the touch-scroll state while a finger drags. On
 * lift or cancel it sets fling, and idleCheck then polls the offset every 50 ms until it stops
 * changing, which sets idle. setScrollState calls the listener only on a real change, and pending
 * polls are removed on detach.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ScrollView;

/**
 * ScrollView that tells its listener each offset change, when the content's bottom comes into
 * view (once per arrival: to load the next page), and the scroll state as AbsListView's
 * OnScrollListener states: TOUCH_SCROLL while a finger drags, FLING while it keeps moving after
 * the finger left, IDLE when it has stopped.
 */
public class ListenedScrollView extends ScrollView {
    /**
     * Poll period in milliseconds for idleCheck; a fling counts as ended once two samples this far
     * apart give the same offset.
     */
    private static final int IDLE_CHECK_DELAY = 50;

    private OnScrollListener onScrollListener;
    private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Latch so onBottomArrived fires once per arrival; cleared as soon as a scroll leaves the
     * bottom.
     */
    private boolean atBottom;
    /**
     * Offset taken by the last poll, compared with the current one by idleCheck.
     */
    private int lastScrollY;

    private final Runnable idleCheck = new Runnable() {
        @Override
        public void run() {
            // An unchanged offset since the last sample means the fling has stopped; otherwise the
            // new sample is stored and the poll runs again.
            if (getScrollY() == lastScrollY) {
                setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            } else {
                lastScrollY = getScrollY();
                postDelayed(this, IDLE_CHECK_DELAY);
            }
        }
    };

    public interface OnScrollListener {
        void onBottomArrived();

        void onScrollStateChanged(ListenedScrollView view, int scrollState);

        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    public ListenedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Without a listener the bottom latch is left as it was.
        if (onScrollListener == null) {
            return;
        }
        onScrollListener.onScrollChanged(l, t, oldl, oldt);
        // canScrollVertically(1) is false when no further downward scroll is possible, that is,
        // when the content's bottom is on screen.
        boolean bottom = !canScrollVertically(1);
        if (bottom && !atBottom) {
            atBottom = true;
            onScrollListener.onBottomArrived();
        } else if (!bottom) {
            atBottom = false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A new drag cancels any poll still pending from an earlier fling, so idle cannot
                // be reported in the middle of the drag.
                removeCallbacks(idleCheck);
                setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a gesture that has moved the state off idle leads to fling and polling; a
                // plain tap leaves it idle.
                if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    setScrollState(AbsListView.OnScrollListener.SCROLL_STATE_FLING);
                    // Seeds the sample so the first poll, 50 ms later, compares against the offset
                    // at lift.
                    lastScrollY = getScrollY();
                    postDelayed(idleCheck, IDLE_CHECK_DELAY);
                }
                break;
        }
        // ScrollView's own touch handling always runs; the tracking above only observes the
        // events.
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops a pending poll so it does not run after the view leaves the window.
        removeCallbacks(idleCheck);
        super.onDetachedFromWindow();
    }

    private void setScrollState(int state) {
        if (state != scrollState) {
            scrollState = state;
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(this, state);
            }
        }
    }
}
