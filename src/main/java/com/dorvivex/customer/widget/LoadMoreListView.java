/*
 * A ListView that asks its LoadMoreListener for the next page when scrolling stops with the last
 * row, the footer, visible, as long as more data is expected. The caller reports each finished
 * load through notifyMoreFinish. That call sets whether later loads fire and switches the footer
 * between progress with "load more", "all loaded", or an empty view. Scroll events go on to an
 * optional LoadScrollListener.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.xzg.customer.app.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Starts true, so the first scroll to the bottom triggers a load before any notifyMoreFinish
     * call.
     */
    private boolean mIsLoadingMore = true;

    /**
     * Called without a null check, so it must be set while loading is enabled.
     */
    private LoadMoreListener loadMoreListener;

    public enum TaskType {UP, DOWN}

    ;

    private TextView loadMoreText;

    private View footerView = null;

    private View pregress;

    private View empty;

    private LoadScrollListener loadScrollListener;

    private Context context;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initListView();
    }

    public LoadMoreListView(Context context) {
        super(context);
        this.context = context;
        initListView();
    }

    public LoadScrollListener getLoadScrollListener() {
        return loadScrollListener;
    }

    public void setLoadScrollListener(LoadScrollListener loadScrollListener) {
        this.loadScrollListener = loadScrollListener;
    }

    private void initListView() {
        setOnScrollListener(this);
        setFooterDividersEnabled(false);
        initBottomView();
    }

    public void initBottomView() {
        // Guarded so the footer is inflated and added only once per view.
        if (footerView == null) {
            footerView = LayoutInflater.from(context).inflate(R.layout.listview_footer, null);
            footerView.setEnabled(false);
            footerView.setClickable(false);
            pregress = footerView.findViewById(R.id.pull_to_refresh_load_progress);
            loadMoreText = (TextView) footerView.findViewById(R.id.pull_to_refresh_loadmore_text);
            empty = footerView.findViewById(R.id.empty);
            footerView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            // Added as a non-selectable footer. It counts toward getCount(), and the last position
            // is the footer itself.
            addFooterView(footerView, null, false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mIsLoadingMore) {
            // Because getCount() includes the footer, this fires once the footer is on screen and
            // scrolling has come to rest. It fires again on each later stop while the flag stays
            // true.
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                loadMoreListener.onLoadMore();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (loadScrollListener != null) {
            loadScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    /**
     * hashMore decides whether a later scroll to the bottom triggers another load.
     */
    public void notifyMoreFinish(boolean hashMore) {
        Log.d("LoadMoreListView", "notifyMoreFinish:hashMore:" + hashMore + "==count:" + getAdapter().getCount());

        mIsLoadingMore = hashMore;

        // The empty view is hidden first and shown again only in the no-data case below.
        empty.setVisibility(GONE);
        if (hashMore) {
            pregress.setVisibility(VISIBLE);
            loadMoreText.setVisibility(VISIBLE);
            loadMoreText.setText("加载更多");

        } else {
            pregress.setVisibility(GONE);
            // A count of 1 means only the footer is in the list, so the empty view replaces the
            // end text.
            if (getAdapter().getCount() == 1 || getAdapter().getCount() == 0) {
                loadMoreText.setVisibility(GONE);
                empty.setVisibility(VISIBLE);
            } else {
                loadMoreText.setVisibility(VISIBLE);
                loadMoreText.setText("全部加载完");
            }

        }
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Sets the same flag as notifyMoreFinish but leaves the footer views unchanged.
     */
    public void setLoadingMore(boolean hasMore) {
        this.mIsLoadingMore = hasMore;
    }

    public interface LoadMoreListener {
        public void onLoadMore();
    }

    public interface LoadScrollListener {
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount);
    }

}
