/*
 * Binds ShopsFeedbackFragment to its layout. It stores the content EditText in the fragment and
 * routes clicks on the commit button to commitOnClick. The button view is kept in view2131493128
 * so unbind can detach the listener and drop the reference.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ShopsFeedbackFragment_ViewBinding implements Unbinder {
  private ShopsFeedbackFragment target;

  private View view2131493128;

  @UiThread
  public ShopsFeedbackFragment_ViewBinding(final ShopsFeedbackFragment target, View source) {
    this.target = target;

    View view;
    target.ed_content = Utils.findRequiredViewAsType(source, R.id.ed_content, "field 'ed_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'commitOnClick'");
    view2131493128 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not call
    // commitOnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsFeedbackFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_content = null;

    // Removing the listener stops clicks from reaching a fragment whose fields are already null.
    view2131493128.setOnClickListener(null);
    view2131493128 = null;
  }
}
