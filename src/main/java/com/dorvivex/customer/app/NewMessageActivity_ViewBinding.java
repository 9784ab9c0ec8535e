/*
 * Finds NewMessageActivity's back image, title and message list by id and assigns them to its
 * fields; unbind puts null back in the same three. No listeners are set here, so any click
 * handling belongs to the activity.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds NewMessageActivity's 3 view fields. unbind clears them, and calling it twice throws.
 */
public class NewMessageActivity_ViewBinding implements Unbinder {
  private NewMessageActivity target;

  @UiThread
  public NewMessageActivity_ViewBinding(NewMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMessageActivity_ViewBinding(NewMessageActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The listView field reads from the message_listview id; the view must be a ListView, or the
    // lookup throws.
    target.listView = Utils.findRequiredViewAsType(source, R.id.message_listview, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The first unbind nulls target, so a second one throws before touching the activity.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.listView = null;
  }
}
