/*
 * Wires an InvitationActivity to its layout. Four views are found by id and assigned to the
 * activity's fields, and three of them get a click listener that forwards to the activity's single
 * onClick(View). The clicked view is passed through, so onClick tells the sources apart by their
 * ids. The binding keeps its own references to the listened views, so unbind can detach the
 * listeners after it has cleared the activity's fields.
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
 * Binds InvitationActivity's 4 view fields and routes clicks on 3 views to onClick. unbind clears
 * them, and calling it twice throws.
 */
public class InvitationActivity_ViewBinding implements Unbinder {
  private InvitationActivity target;

  /**
   * Held only so that unbind can remove the listener; the activity's own imgBack field is nulled
   * before this one is used.
   */
  private View imgBackView;

  private View tvAgreementView;

  private View btnInvitationView;

  @UiThread
  public InvitationActivity_ViewBinding(InvitationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvitationActivity_ViewBinding(final InvitationActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped and then cast, because the same object is also needed for the
    // listener and for imgBackView.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title is only stored; it gets no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'onClick'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_invitation, "field 'btnInvitation' and method 'onClick'");
    target.btnInvitation = Utils.castView(view, R.id.btn_invitation, "field 'btnInvitation'", Button.class);
    btnInvitationView = view;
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
    InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.tvAgreement = null;
    target.btnInvitation = null;

    // Removing the listeners drops the anonymous classes' hold on target, which the views would
    // otherwise keep alive.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnInvitationView.setOnClickListener(null);
    btnInvitationView = null;
  }
}
