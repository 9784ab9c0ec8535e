/*
 * Finds the refund form's views under a root view and stores them on RefundActivity. Among them
 * are the reason row, the description field and the submit button. No listeners are set here, so
 * every interaction is wired by the activity itself. unbind nulls the fields and may run only
 * once.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds RefundActivity's views.
 */
public class RefundActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind.
   */
  private RefundActivity target;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    // Uses the decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target, View source) {
    this.target = target;

    // Every lookup here is required. A missing id or a mismatched widget type throws when the
    // binding is built.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llRefundCause = Utils.findRequiredViewAsType(source, R.id.ll_refund_cause, "field 'llRefundCause'", LinearLayout.class);
    target.tvRefundCause = Utils.findRequiredViewAsType(source, R.id.tv_refund_cause, "field 'tvRefundCause'", TextView.class);
    // The description input is bound as an EditText. Any text listeners for it are set up
    // elsewhere.
    target.etDescription = Utils.findRequiredViewAsType(source, R.id.et_description, "field 'etDescription'", EditText.class);
    target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
    // btn_submit gets no listener from this binding, so the activity must attach its submit
    // handling itself.
    target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RefundActivity target = this.target;
    // A null target means unbind already ran, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all seven fields. After this the activity's view fields hold null.
    target.imgBack = null;
    target.tvTitle = null;
    target.llRefundCause = null;
    target.tvRefundCause = null;
    target.etDescription = null;
    target.tvMax = null;
    target.btnSubmit = null;
  }
}
