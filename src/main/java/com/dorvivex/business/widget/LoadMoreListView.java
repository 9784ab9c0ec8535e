/*
 * A ListView with a fixed footer that shows the load-more state and asks a listener for the next
 * page. When scrolling settles and the last visible position is the footer, onLoadMore fires, but
 * only while mIsLoadingMore is true. The caller then reports through notifyMoreFinish, which
 * stores whether more pages remain and switches the footer between its text and empty views. Raw
 * scroll callbacks pass straight through to an optional LoadScrollListener.
 */
package com.dorvivex.business.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvivex.business.app.R;

public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
	private static final String TAG = "LoadMoreListView";
	private TextView loadMoreText;
	private View empty;
	private View footerView = null;
	/**
	 * Starts true, so the first idle scroll to the bottom can already request more.
	 */
	private boolean mIsLoadingMore = true;
	private LoadMoreListener loadMoreListener;
	private LoadScrollListener loadScrollListener;
	private Context context;

	public LoadMoreListView(Context context) {
		super(context);
		this.context = context;
		initListView();
	}

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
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

	public enum TaskType {
		UP, DOWN
	}

	public void initBottomView() {
		// The null guard makes sure the footer is added once.
		if (footerView == null) {
			footerView = LayoutInflater.from(context).inflate(
					R.layout.snippet_listview_footer, null);
			footerView.setEnabled(false);
			footerView.setClickable(false);

			loadMoreText = (TextView) footerView
					.findViewById(R.id.pull_to_refresh_loadmore_text);
			empty = footerView.findViewById(R.id.empty);
			// Setting a listener makes the footer clickable again; the empty body makes taps do
			// nothing.
			footerView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});

			// Added as not selectable, so it takes no list selection or item clicks.
			addFooterView(footerView, null, false);
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mIsLoadingMore
				&& scrollState == OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() == view.getCount() - 1
				&& loadMoreListener != null) {
			loadMoreListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (loadScrollListener != null) {
			loadScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}
	}

	/**
	 * getAdapter() must already be set, since it is read for the count.
	 */
	public void notifyMoreFinish(boolean hashMore) {
		Log.d(TAG, "notifyMoreFinish:hashMore:" + hashMore + "==count:"
				+ getAdapter().getCount());
		mIsLoadingMore = hashMore;
		empty.setVisibility(GONE);
		if (hashMore) {
			loadMoreText.setVisibility(VISIBLE);
			loadMoreText.setText("加载更多");
		} else if (getAdapter().getCount() == 1 || getAdapter().getCount() == 0) {
			// only the footer is left: show the empty view
			loadMoreText.setVisibility(GONE);
			empty.setVisibility(VISIBLE);
		} else {
			loadMoreText.setVisibility(VISIBLE);
			loadMoreText.setText("全部加载完");
		}

	}

	public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}

	public static interface LoadMoreListener {
		/**
		 * 加载更多
		 */
		public void onLoadMore();
	}

	public static interface LoadScrollListener {
		/**
		 * 列表滚动
		 */
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount);
	}

	/**
	 * Lets a caller re-enable load-more requests, for example after reloading the list.
	 */
	public void setLoadingMore(boolean loadingMore) {
		mIsLoadingMore = loadingMore;
	}

}
