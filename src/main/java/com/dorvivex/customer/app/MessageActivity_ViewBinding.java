/*
 * Finds MessageActivity's title, back image, list and pull-to-refresh layout by id and stores them
 * in the activity; unbind sets the same four fields to null. No listeners are attached here, so
 * the activity sets up any click, refresh or load-more handling itself.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.customer.widget.LoadMoreListView;

/**
 * Binds MessageActivity's 4 view fields. unbind clears them, and calling it twice throws.
 */
public class MessageActivity_ViewBinding implements Unbinder {
  private MessageActivity target;

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageActivity_ViewBinding(MessageActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    // The listView field is bound to the id list and must be a LoadMoreListView, or the lookup
    // throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", LoadMoreListView.class);
    // PullRefreshLayout comes from the baoyz widget library, and the view at swipe_refresh_layout
    // must be that class.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", PullRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;
    target.listView = null;
    target.swipeRefreshLayout = null;
  }
}
