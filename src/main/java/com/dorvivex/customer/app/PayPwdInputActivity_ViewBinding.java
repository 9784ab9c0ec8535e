/*
 * Looks up the payment-password screen's title, back icon and password view under a root view and
 * assigns them to PayPwdInputActivity. A tap on the back icon calls the activity's no-argument
 * onClick through a debounced listener.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.customer.widget.PasswordView;

/**
 * Binds PayPwdInputActivity's 3 view fields and routes clicks on 1 view to onClick. unbind clears
 * them, and calling it twice throws.
 */
public class PayPwdInputActivity_ViewBinding implements Unbinder {
  private PayPwdInputActivity target;

  private View imgBackView;

  @UiThread
  public PayPwdInputActivity_ViewBinding(PayPwdInputActivity target) {
    // The decor view is the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayPwdInputActivity_ViewBinding(final PayPwdInputActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // Debouncing means a fast double tap on back runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Calls onClick() without the view, because this handler serves only img_back. The
        // activity's onClick does not need to check which view was tapped.
        target.onClick();
      }
    });
    // pwdView must be a PasswordView in the layout, or this lookup throws.
    target.pwdView = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwdView'", PasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayPwdInputActivity target = this.target;
    // A null target means unbind already ran, so it throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgBack = null;
    target.pwdView = null;

    // Detaches the listener and then drops the binding's reference to the view.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
