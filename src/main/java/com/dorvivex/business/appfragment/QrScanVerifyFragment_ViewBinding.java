/*
 * Connects a QrScanVerifyFragment to its layout. It finds the two required TextViews and the
 * withdraw button, and routes that button's clicks to commitOnClick through a debouncing listener.
 * On unbind it clears the fields and removes the listener.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class QrScanVerifyFragment_ViewBinding implements Unbinder {
  private QrScanVerifyFragment target;

  /**
   * Kept so unbind can remove the click listener from the same button.
   */
  private View view2131493059;

  @UiThread
  public QrScanVerifyFragment_ViewBinding(final QrScanVerifyFragment target, View source) {
    this.target = target;

    target.tvNameNum = Utils.findRequiredViewAsType(source, R.id.tv_name_num, "field 'tvNameNum'", TextView.class);
    target.tvWithdrawNum = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_num, "field 'tvWithdrawNum'", TextView.class);
    view2131493059 = Utils.findRequiredView(source, R.id.btn_to_withdraw, "method 'commitOnClick'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not open two confirm dialogs.
    view2131493059.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QrScanVerifyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNameNum = null;
    target.tvWithdrawNum = null;

    // Removing the listener stops the button from calling back into a fragment whose views are
    // gone.
    view2131493059.setOnClickListener(null);
    view2131493059 = null;
  }
}
