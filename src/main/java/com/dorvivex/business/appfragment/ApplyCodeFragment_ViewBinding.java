/*
 * Binds an ApplyCodeFragment to views under the given source. btn_login becomes the button field
 * and calls commitOnClick through a debounced listener. An edit text, two linear layouts and a
 * list view fill the other four fields. unbind reverses this once, clearing the fields and the
 * listener; calling it again throws IllegalStateException.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ApplyCodeFragment_ViewBinding implements Unbinder {
  private ApplyCodeFragment target;

  /**
   * The button view, kept only so unbind can remove its listener.
   */
  private View view2131493001;

  @UiThread
  public ApplyCodeFragment_ViewBinding(final ApplyCodeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'button' and method 'commitOnClick'");
    target.button = Utils.castView(view, R.id.btn_login, "field 'button'", Button.class);
    view2131493001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is dropped, since commitOnClick takes no arguments.
        target.commitOnClick();
      }
    });
    target.ed_rate = Utils.findRequiredViewAsType(source, R.id.ed_rate, "field 'ed_rate'", EditText.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.ll_moreList = Utils.findRequiredViewAsType(source, R.id.ll_moreList, "field 'll_moreList'", LinearLayout.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCodeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.ed_rate = null;
    target.ll_list = null;
    target.ll_moreList = null;
    target.listview = null;

    view2131493001.setOnClickListener(null);
    view2131493001 = null;
  }
}
