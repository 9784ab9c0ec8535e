/*
 * Looks up the two text views and two buttons of MainFragment's version pop-up holder in a given
 * view tree, casts them to their types and stores them on the holder. unbind later clears those
 * fields and the stored target.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class MainFragment$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled. unbind sets it to null, which is how a second unbind call is
   * detected and rejected.
   */
  private MainFragment.ViewHolder target;

  @UiThread
  public MainFragment$ViewHolder_ViewBinding(MainFragment.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception quoting its description string when the id is absent or
    // the view has another type.
    target.tv_version_title = Utils.findRequiredViewAsType(source, R.id.tv_version_title, "field 'tv_version_title'", TextView.class);
    target.tv_version_detail = Utils.findRequiredViewAsType(source, R.id.tv_version_detail, "field 'tv_version_detail'", TextView.class);
    target.bt_version_old = Utils.findRequiredViewAsType(source, R.id.bt_version_old, "field 'bt_version_old'", Button.class);
    target.bt_version_new = Utils.findRequiredViewAsType(source, R.id.bt_version_new, "field 'bt_version_new'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainFragment.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_version_title = null;
    target.tv_version_detail = null;
    target.bt_version_old = null;
    target.bt_version_new = null;
  }
}
