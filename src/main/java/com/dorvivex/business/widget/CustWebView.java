/*
 * Keeps a WebView's vertical touch gestures away from its parent, except for a downward pull that
 * starts while the page is scrolled to the top. Each ACTION_DOWN resets the per-gesture state, and
 * each later move event reads it to decide whether to keep the gesture or give it up for the rest
 * of the gesture.
 */
package com.dorvivex.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class CustWebView extends WebView {

    /**
     * Sampled only on ACTION_DOWN, so reaching the top mid-gesture does not allow a hand-off.
     */
    boolean allowDragTop = true;
    float downY = 0;
    boolean needConsumeTouch = true;

    public CustWebView(Context context) {
        this(context,null);
    }


    public CustWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(ev.getAction()==MotionEvent.ACTION_DOWN){
            downY = ev.getRawY();
            needConsumeTouch = true;
            allowDragTop = isAtTop();
        }else if(ev.getAction()==MotionEvent.ACTION_MOVE){
            if(!needConsumeTouch){
                getParent().requestDisallowInterceptTouchEvent(false);
                // Once given up, every remaining move returns false and lets the parent intercept.
                return false;
            } else if(allowDragTop && ev.getRawY()-downY>2 ){
                // pulling down while at the top: hand the gesture to the parent
                needConsumeTouch = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return false;
            }
        }
        // In every other case needConsumeTouch is still true here, so the parent is asked not to
        // intercept.
        getParent().requestDisallowInterceptTouchEvent(needConsumeTouch);
        return super.dispatchTouchEvent(ev);
    }

    private boolean isAtTop(){
        return getScrollY()==0;
    }

}
