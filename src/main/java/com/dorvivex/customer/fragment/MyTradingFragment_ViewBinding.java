/*
 * Fills a fragment's list and refresh-layout fields from its inflated layout and empties them on
 * unbind. Unlike the other list bindings here, the list is found under the id list_view rather
 * than list. Construction must come first, and unbind can run only once.
 */
package com.dorvivex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.customer.widget.LoadMoreListView;
import com.xzg.customer.app.R;

/**
 * Binds MyTradingFragment's 2 view fields. unbind clears them, and calling it twice throws.
 */
public class MyTradingFragment_ViewBinding implements Unbinder {
  private MyTradingFragment target;

  @UiThread
  public MyTradingFragment_ViewBinding(MyTradingFragment target, View source) {
    this.target = target;

    // The layout must declare the id list_view; with another id, or a view that is not a
    // LoadMoreListView, this lookup throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'listView'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyTradingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the fields makes any repeated call stop at the null check
    // above.
    this.target = null;

    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
