/*
 * Links a MyReferralCodeActivity to its layout. Five views are found by id and stored in the
 * activity, and the back image, right button and save button forward clicks to the activity's
 * onClick(View). The binding keeps its own handles to those three clickable views. unbind nulls
 * the activity's fields first, then uses the handles to remove each listener.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds MyReferralCodeActivity's 5 view fields and routes clicks on 3 views to onClick. unbind
 * clears them, and calling it twice throws.
 */
public class MyReferralCodeActivity_ViewBinding implements Unbinder {
  private MyReferralCodeActivity target;

  /**
   * These three exist only for unbind, to detach listeners after the activity's fields are already
   * null.
   */
  private View imgBackView;

  private View btnRightView;

  private View btnSaveView;

  @UiThread
  public MyReferralCodeActivity_ViewBinding(MyReferralCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyReferralCodeActivity_ViewBinding(final MyReferralCodeActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped and then cast, because the same object is also stored and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is stored only.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The referral code image is only stored; whatever it shows is set by the activity.
    target.imgReferralCode = Utils.findRequiredViewAsType(source, R.id.img_referral_code, "field 'imgReferralCode'", ImageView.class);
    // btn_save must be a Button or castView throws; its clicks go to the same onClick as the other
    // two views.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onClick'");
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyReferralCodeActivity target = this.target;
    // Checking target first means a second unbind stops here, before the handles, already null,
    // would be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.imgReferralCode = null;
    target.btnSave = null;

    // Clearing each listener drops the anonymous class that holds target.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
