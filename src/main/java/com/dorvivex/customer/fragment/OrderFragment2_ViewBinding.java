/*
 * Fills an order fragment's list and refresh-layout fields from its inflated layout and clears
 * them again on unbind. Here the list is a LoadMoreRecyclerView and the refresh layout is the
 * support library's SwipeRefreshLayout, not a PullRefreshLayout. Construction must come first, and
 * unbind can run only once.
 */
package com.dorvivex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.customer.widget.LoadMoreRecyclerView;
import com.xzg.customer.app.R;

/**
 * Binds OrderFragment2's views.
 */
public class OrderFragment2_ViewBinding implements Unbinder {
  private OrderFragment2 target;

  @UiThread
  public OrderFragment2_ViewBinding(OrderFragment2 target, View source) {
    this.target = target;

    // Throws, naming the field, if the id is missing from source or the view is not a
    // LoadMoreRecyclerView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", LoadMoreRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target before the fields means a second call ends at the null check above.
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
