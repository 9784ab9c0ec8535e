/*
 * Connects a fragment's pull-to-refresh layout and load-more list to views found in its inflated
 * layout, and lets it drop them later. Construction finds and casts each view by id; unbind must
 * follow and be called only once, because it wipes the target reference it relies on.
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
 * Binds MyFansFragment's 2 view fields. unbind clears them, and calling it twice throws.
 */
public class MyFansFragment_ViewBinding implements Unbinder {
  private MyFansFragment target;

  @UiThread
  public MyFansFragment_ViewBinding(MyFansFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the found view
    // is not the expected class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", LoadMoreListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting this.target to null before nulling the fields makes any later call fail at the null
    // check above.
    this.target = null;

    target.swipeRefreshLayout = null;
    target.listView = null;
  }
}
