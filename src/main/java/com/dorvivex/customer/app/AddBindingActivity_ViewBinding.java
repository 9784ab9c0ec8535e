/*
 * Finds each of the activity's views by id under a root view and assigns it to the matching field.
 * With only the activity given, the root is its window's decor view. Utils.findRequiredViewAsType
 * throws if the id is absent or the view has another type, and names the field in the message.
 * unbind takes the target, clears the held reference, then nulls every field.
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
 * Binds AddBindingActivity's 7 view fields. unbind clears them, and calling it twice throws.
 */
public class AddBindingActivity_ViewBinding implements Unbinder {
  private AddBindingActivity target;

  @UiThread
  public AddBindingActivity_ViewBinding(AddBindingActivity target) {
    // Delegates to the two-argument constructor, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBindingActivity_ViewBinding(AddBindingActivity target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etAccountInfo = Utils.findRequiredViewAsType(source, R.id.et_account_info, "field 'etAccountInfo'", EditText.class);
    target.llWithdrawType = Utils.findRequiredViewAsType(source, R.id.ll_withdraw_type, "field 'llWithdrawType'", LinearLayout.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.etAccountName = Utils.findRequiredViewAsType(source, R.id.et_account_name, "field 'etAccountName'", EditText.class);
    target.btnBanding = Utils.findRequiredViewAsType(source, R.id.btn_banding, "field 'btnBanding'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBindingActivity target = this.target;
    // The held target is null only after a previous unbind, which is what makes a repeat call
    // fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding no longer references the activity.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.etAccountInfo = null;
    target.llWithdrawType = null;
    target.tvType = null;
    target.etAccountName = null;
    target.btnBanding = null;
  }
}
