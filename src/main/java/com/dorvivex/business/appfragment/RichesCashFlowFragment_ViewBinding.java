/*
 * Connects RichesCashFlowFragment to its layout: the constructor looks up each annotated view by
 * id, assigns it to the matching field, and wires the submit button and the method row to
 * commitOnClick and selectPayTypeOnClick. unbind reverses this by clearing the fields and both
 * listeners.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class RichesCashFlowFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the same fragment's fields; null afterwards marks the binding as
   * cleared.
   */
  private RichesCashFlowFragment target;

  /**
   * Submit button, kept so unbind can detach its listener.
   */
  private View view2131493059;

  /**
   * Method selection row, kept for the same reason.
   */
  private View view2131493063;

  @UiThread
  public RichesCashFlowFragment_ViewBinding(final RichesCashFlowFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws with the field name when the id is missing or the view has the
    // wrong type, so a layout change fails at bind time instead of later.
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
    target.tvPayType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tvPayType'", TextView.class);
    target.lyName = Utils.findRequiredViewAsType(source, R.id.ly_name, "field 'lyName'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvNamet = Utils.findRequiredViewAsType(source, R.id.tv_name_t, "field 'tvNamet'", TextView.class);
    target.tvNameb = Utils.findRequiredViewAsType(source, R.id.tv_name_b, "field 'tvNameb'", TextView.class);
    target.tvNameNum = Utils.findRequiredViewAsType(source, R.id.tv_name_num, "field 'tvNameNum'", EditText.class);
    target.tvWithdraw = Utils.findRequiredViewAsType(source, R.id.tv_withdraw, "field 'tvWithdraw'", TextView.class);
    target.tvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_num, "field 'tvWithdrawNum'", EditText.class);
    target.tvWithdrwaInfo = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_info, "field 'tvWithdrwaInfo'", TextView.class);
    // Looked up once as a plain View so the same reference serves the field cast, the stored
    // listener target and the click wiring.
    view = Utils.findRequiredView(source, R.id.btn_to_withdraw, "field 'btnToWithdraw' and method 'commitOnClick'");
    target.btnToWithdraw = Utils.castView(view, R.id.btn_to_withdraw, "field 'btnToWithdraw'", Button.class);
    view2131493059 = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled,
    // lowering the chance of a double submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_withdraw_type, "field 'withdrawType' and method 'selectPayTypeOnClick'");
    target.withdrawType = Utils.castView(view, R.id.ll_withdraw_type, "field 'withdrawType'", LinearLayout.class);
    view2131493063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPayTypeOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RichesCashFlowFragment target = this.target;
    // A second unbind call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPay = null;
    target.tvPayType = null;
    target.lyName = null;
    target.tvName = null;
    target.tvNamet = null;
    target.tvNameb = null;
    target.tvNameNum = null;
    target.tvWithdraw = null;
    target.tvWithdrawNum = null;
    target.tvWithdrwaInfo = null;
    target.btnToWithdraw = null;
    target.withdrawType = null;

    // The listeners capture the fragment, so removing them stops these views from holding a
    // reference to it.
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
    view2131493063.setOnClickListener(null);
    view2131493063 = null;
  }
}
