/*
 * Finds the wv_url WebView in WebUrlFragment's inflated layout and clears that field again on
 * unbind.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class WebUrlFragment_ViewBinding implements Unbinder {
  private WebUrlFragment target;

  @UiThread
  public WebUrlFragment_ViewBinding(WebUrlFragment target, View source) {
    this.target = target;

    target.wv_url = Utils.findRequiredViewAsType(source, R.id.wv_url, "field 'wv_url'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebUrlFragment target = this.target;
    // Unbinding twice throws, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_url = null;
  }
}
