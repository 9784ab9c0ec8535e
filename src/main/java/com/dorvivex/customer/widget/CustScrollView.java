/*
 * Passes each change of a ScrollView's scroll offset to one optional listener, after the
 * ScrollView has handled the change itself.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.dorvivex.customer.application.ScrollViewListener;

/**
 * ScrollView that reports each scroll offset change to its ScrollViewListener.
 */
public class CustScrollView extends ScrollView {
    private ScrollViewListener scrollViewListener;

    public CustScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held: a later call replaces it, and null stops the reports.
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged(x, y, oldx, oldy);
        if (scrollViewListener != null) {
            // The view itself is passed along, so one listener can serve several scroll views and
            // tell them apart.
            scrollViewListener.onScrollChanged(this, x, y, oldx, oldy);
        }
    }
}
