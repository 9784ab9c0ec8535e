/*
 * Assigns IntegralTransfer2Activity's layout views to its fields and attaches no click listeners,
 * so btn_comment and img_back are bound only as references. unbind nulls each of those fields and
 * leaves target null.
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

import com.dorvivex.customer.widget.RoundImageView;

/**
 * Binds IntegralTransfer2Activity's 9 view fields. unbind clears them, and calling it twice
 * throws.
 */
public class IntegralTransfer2Activity_ViewBinding implements Unbinder {
  /**
   * The only state kept; it is null after unbind.
   */
  private IntegralTransfer2Activity target;

  @UiThread
  public IntegralTransfer2Activity_ViewBinding(IntegralTransfer2Activity target) {
    // The search root is the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralTransfer2Activity_ViewBinding(IntegralTransfer2Activity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // imgHeader has to be this app's RoundImageView for the cast to succeed.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // Bound without a listener; this binding sets no click handling for btnComment.
    target.btnComment = Utils.findRequiredViewAsType(source, R.id.btn_comment, "field 'btnComment'", Button.class);
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvLable = Utils.findRequiredViewAsType(source, R.id.tv_lable, "field 'tvLable'", TextView.class);
    // tv_max_xfb and et_xfb are the last required ids, and any missing id throws with the field
    // named.
    target.tvMaxXfb = Utils.findRequiredViewAsType(source, R.id.tv_max_xfb, "field 'tvMaxXfb'", TextView.class);
    target.etXfb = Utils.findRequiredViewAsType(source, R.id.et_xfb, "field 'etXfb'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralTransfer2Activity target = this.target;
    // Thrown on a second unbind, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgHeader = null;
    target.tvNickName = null;
    target.tvPhone = null;
    target.btnComment = null;
    target.imgBack = null;
    target.tvLable = null;
    target.tvMaxXfb = null;
    target.etXfb = null;
  }
}
