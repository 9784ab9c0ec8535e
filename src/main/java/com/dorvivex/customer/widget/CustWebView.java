/*
 * A WebView that gives a downward drag back to its parent when the page is already scrolled to the
 * top, so an enclosing container can take that gesture. In every other case it stops the parent
 * from intercepting touches.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustWebView extends WebView {

    boolean allowDragTop = true;
    float downY = 0;
    boolean needConsumeTouch = true;

    public CustWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustWebView(Context context) {
        this(context, null);
    }

    public CustWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getRawY();
            needConsumeTouch = true;
            // The top check is made once per gesture, at the press.
            allowDragTop = isAtTop();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            if (!needConsumeTouch) {
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
            // A move more than 2 px below the press point, in a gesture that began at the top,
            // releases the whole gesture. Every later MOVE then returns false at once, without
            // reaching the WebView.
            if (allowDragTop && ev.getRawY() - downY > 2) {
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }

        }
        // While needConsumeTouch is true, the parent is kept from intercepting.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        boolean result = super.dispatchTouchEvent(ev);
        return result;
    }

    private boolean isAtTop() {
        return getScrollY() == 0;
    }
}
