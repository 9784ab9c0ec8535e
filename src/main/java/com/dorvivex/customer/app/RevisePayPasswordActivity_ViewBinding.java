/*
 * Binds eleven of RevisePayPasswordActivity's view fields, among them three pay-password EditTexts
 * and a captcha EditText. The back image, the right button, the reset button and tv_send are each
 * looked up once and stored both in the activity's field and in a private reference here. Each of
 * these four gets a debounced listener that calls the activity's onClick. unbind nulls the eleven
 * fields, then detaches the four listeners through the private references, and it must be called
 * only once.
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
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds RevisePayPasswordActivity's 11 view fields and routes clicks on 4 views to onClick. unbind
 * clears them, and calling it twice throws.
 */
public class RevisePayPasswordActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by the first unbind, which is how a second call is detected.
   */
  private RevisePayPasswordActivity target;

  /**
   * Private copies of the four clickable views, kept because unbind nulls the activity's fields
   * before it removes the listeners.
   */
  private View imgBackView;

  private View btnRightView;

  private View btnResetView;

  private View tvSendView;

  @UiThread
  public RevisePayPasswordActivity_ViewBinding(RevisePayPasswordActivity target) {
    // The decor view is the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RevisePayPasswordActivity_ViewBinding(final RevisePayPasswordActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming both the field and the method if img_back is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views that are not clickable are bound by type only, so a mismatch between the layout and
    // the field type fails here rather than on first use.
    target.llOldpaypassword = Utils.findRequiredViewAsType(source, R.id.ll_oldpaypassword, "field 'llOldpaypassword'", LinearLayout.class);
    target.edOldpaypassword = Utils.findRequiredViewAsType(source, R.id.ed_oldpaypassword, "field 'edOldpaypassword'", EditText.class);
    target.edPaypassword = Utils.findRequiredViewAsType(source, R.id.ed_paypassword, "field 'edPaypassword'", EditText.class);
    target.edPaypassword2 = Utils.findRequiredViewAsType(source, R.id.ed_paypassword2, "field 'edPaypassword2'", EditText.class);
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_reset, "field 'btnReset' and method 'onClick'");
    target.btnReset = Utils.castView(view, R.id.btn_reset, "field 'btnReset'", Button.class);
    btnResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.edCaptcha = Utils.findRequiredViewAsType(source, R.id.ed_captcha, "field 'edCaptcha'", EditText.class);
    // tv_send is cast to Button, so the view with that id must be a Button or a subclass of it, or
    // binding fails here.
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", Button.class);
    tvSendView = view;
    // The debounced listener passes the tapped view on, so onClick tells send, reset, right and
    // back apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevisePayPasswordActivity target = this.target;
    // Throws on a second unbind before touching anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.btnRight = null;
    target.llOldpaypassword = null;
    target.edOldpaypassword = null;
    target.edPaypassword = null;
    target.edPaypassword2 = null;
    target.llMain = null;
    target.btnReset = null;
    target.edCaptcha = null;
    target.tvSend = null;
    target.tvTitle = null;

    // The listeners are removed last; they capture target, and removing them stops the views from
    // holding the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnResetView.setOnClickListener(null);
    btnResetView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
  }
}
