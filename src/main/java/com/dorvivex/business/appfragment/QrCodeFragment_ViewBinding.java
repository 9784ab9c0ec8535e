/*
 * Connects a QrCodeFragment to its layout by finding the required qrcode ImageView in the root
 * view and storing it on the fragment, then clears that field on unbind.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class QrCodeFragment_ViewBinding implements Unbinder {
  private QrCodeFragment target;

  @UiThread
  public QrCodeFragment_ViewBinding(QrCodeFragment target, View source) {
    this.target = target;

    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QrCodeFragment target = this.target;
    // Unbinding twice fails, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
  }
}
