/*
 * Sets the fragment's content text view from source and throws if that id is missing or is not a
 * TextView. unbind clears the view and may run only once.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ApplyCodeSegmentDetailFragment_ViewBinding implements Unbinder {
  private ApplyCodeSegmentDetailFragment target;

  @UiThread
  public ApplyCodeSegmentDetailFragment_ViewBinding(ApplyCodeSegmentDetailFragment target, View source) {
    this.target = target;

    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyCodeSegmentDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field, so a repeated call fails at the check above.
    this.target = null;

    target.content = null;
  }
}
