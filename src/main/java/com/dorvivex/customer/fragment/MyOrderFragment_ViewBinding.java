/*
 * Binds the two @BindView fields of MyOrderFragment to views looked up by id in the inflated
 * layout, and unbind sets them back to null; ButterKnife.bind returns this object as the
 * fragment's Unbinder.
 */
package com.dorvivex.customer.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.xzg.customer.app.R;
import com.dorvivex.customer.widget.LoadMoreListView;

public class MyOrderFragment_ViewBinding implements Unbinder {
  private MyOrderFragment target;

  @UiThread
  public MyOrderFragment_ViewBinding(MyOrderFragment target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another class, naming the field in the message.
    target.orderListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'orderListView'", LoadMoreListView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyOrderFragment target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderListView = null;
    target.swipeRefreshLayout = null;
  }
}
