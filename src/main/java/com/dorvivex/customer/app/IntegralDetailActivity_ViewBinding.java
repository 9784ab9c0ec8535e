/*
 * Binds IntegralDetailActivity's title, load-more list and pull-to-refresh container, and sends
 * back-image clicks to the activity's onClick(View). The back image is held only by this binding,
 * so unbind detaches its listener through imgBackView rather than through an activity field.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.customer.widget.LoadMoreListView;

/**
 * Binds IntegralDetailActivity's 3 view fields and routes clicks on 1 view to onClick. unbind
 * clears them, and calling it twice throws.
 */
public class IntegralDetailActivity_ViewBinding implements Unbinder {
  private IntegralDetailActivity target;

  private View imgBackView;

  @UiThread
  public IntegralDetailActivity_ViewBinding(IntegralDetailActivity target) {
    // The decor view is the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralDetailActivity_ViewBinding(final IntegralDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The list is looked up by R.id.list but stored in listView, and it must be this app's
    // LoadMoreListView.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", LoadMoreListView.class);
    // PullRefreshLayout comes from the com.baoyz widget library; another container type at this id
    // fails the cast.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralDetailActivity target = this.target;
    // A second call reaches this line with target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.listView = null;
    target.swipeRefreshLayout = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
