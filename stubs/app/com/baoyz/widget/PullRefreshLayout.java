// Stand-in for baoyz's com.baoyz.widget.PullRefreshLayout (the library is not served). It hands on
// to the support library's SwipeRefreshLayout: a pull on the single child (a ListView etc.) shows
// SwipeRefreshLayout's own spinner and calls the OnRefreshListener. The RefreshDrawable given by
// the app is kept but not drawn.
package com.baoyz.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class PullRefreshLayout extends SwipeRefreshLayout {

    private RefreshDrawable refreshDrawable;

    public interface OnRefreshListener {
        void onRefresh();
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRefreshDrawable(RefreshDrawable drawable) {
        this.refreshDrawable = drawable;
    }

    public void setOnRefreshListener(final OnRefreshListener listener) {
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /** How far the refresh indicator travels down when fully pulled, in pixels. */
    public int getFinalOffset() {
        return getProgressViewEndOffset();
    }
}
