/*
 * Binds IntegralTransferActivity's first transfer step views to its fields: back image, title,
 * phone input, next button, warning and info text. No listener is set, so this binding does not
 * wire btn_next or img_back clicks. unbind nulls the same fields.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds IntegralTransferActivity's 6 view fields. unbind clears them, and calling it twice throws.
 */
public class IntegralTransferActivity_ViewBinding implements Unbinder {
  private IntegralTransferActivity target;

  @UiThread
  public IntegralTransferActivity_ViewBinding(IntegralTransferActivity target) {
    // Uses the decor view as root, so the ids must be in the inflated layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralTransferActivity_ViewBinding(IntegralTransferActivity target, View source) {
    this.target = target;

    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // etPhone must be an EditText or a subclass, and the cast error names the field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.btnNext = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btnNext'", Button.class);
    target.tvWarning = Utils.findRequiredViewAsType(source, R.id.tv_warning, "field 'tvWarning'", TextView.class);
    // If this or any earlier lookup throws, the fields already set stay on the activity because no
    // binding is returned.
    target.tvTransferInfo = Utils.findRequiredViewAsType(source, R.id.tv_transfer_info, "field 'tvTransferInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralTransferActivity target = this.target;
    // target is null after the first unbind, so calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.etPhone = null;
    target.btnNext = null;
    target.tvWarning = null;
    target.tvTransferInfo = null;
  }
}
