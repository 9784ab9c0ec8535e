/*
 * Binds an ApplyCodeSuccessFragment. The content text view goes into a field. btn_login only gets
 * a debounced listener that calls commitOnClick and is not stored on the fragment. unbind clears
 * the field and that listener, once.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ApplyCodeSuccessFragment_ViewBinding implements Unbinder {
  private ApplyCodeSuccessFragment target;

  private View view2131493001;

  @UiThread
  public ApplyCodeSuccessFragment_ViewBinding(final ApplyCodeSuccessFragment target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // The message names only the method, because no field receives this view.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'commitOnClick'");
    view2131493001 = view;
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
    ApplyCodeSuccessFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.content = null;

    // Removing the listener stops the button from reaching the fragment after unbind.
    view2131493001.setOnClickListener(null);
    view2131493001 = null;
  }
}
