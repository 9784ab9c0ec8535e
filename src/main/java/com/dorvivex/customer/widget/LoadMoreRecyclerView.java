package com.dorvivex.customer.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView (with a LinearLayoutManager) that asks its LoadMoreListener for the next page when
 * the last row scrolls into view, while auto load-more is on. It asks once, then waits for
 * notifyMoreFinish(hasMore), which also turns auto load-more off when there are no more pages.
 */
public class LoadMoreRecyclerView extends RecyclerView {
    private boolean autoLoadMoreEnable;
    private boolean loadingMore;
    private LoadMoreListener loadMoreListener;

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public LoadMoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (!autoLoadMoreEnable || loadingMore || loadMoreListener == null || dy <= 0) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
                if (layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                    loadingMore = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    public void setAutoLoadMoreEnable(boolean autoLoadMoreEnable) {
        this.autoLoadMoreEnable = autoLoadMoreEnable;
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * The requested page has arrived; hasMore says whether another may be asked for.
     */
    public void notifyMoreFinish(boolean hasMore) {
        loadingMore = false;
        setAutoLoadMoreEnable(hasMore);
    }
}
