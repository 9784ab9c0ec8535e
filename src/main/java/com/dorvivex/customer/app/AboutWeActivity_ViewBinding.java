/*
 * Connects AboutWeActivity to its layout. The constructor looks up four views into the activity's
 * fields and gives four other views click listeners that call the activity's handler methods. It
 * keeps those four views so unbind can later clear the fields and detach the listeners. unbind may
 * run only once.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/** 关于我们 */

public class AboutWeActivity_ViewBinding implements Unbinder {
  private AboutWeActivity target;

  private View btnBusPhoneView;
  private View btnAreaPhoneView;
  private View btnOfflineEntryView;
  private View btnUserGuideView;

  @UiThread
  public AboutWeActivity_ViewBinding(AboutWeActivity target) {
    // With no root view given, lookups search the activity's whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutWeActivity_ViewBinding(final AboutWeActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type; the quoted text names
    // the field in that error.
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnAgreement = Utils.findRequiredViewAsType(source, R.id.btn_agreement, "field 'btnAgreement'", RelativeLayout.class);
    target.btnCustomerPhone = Utils.findRequiredViewAsType(source, R.id.btn_customer_phone, "field 'btnCustomerPhone'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_bus_phone, "method 'btnBusPhoneOnClick'");
    // The view is kept so unbind can remove its listener.
    btnBusPhoneView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the reset it
    // posts after a click, so a fast double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.btnBusPhoneOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_area_phone, "method 'btnAreaPhoneOnClick'");
    btnAreaPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.btnAreaPhoneOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_offline_entry, "method 'btnOfflineEntryOnClick'");
    btnOfflineEntryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.btnOfflineEntryOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_user_guide, "method 'btnUserGuideOnClick'");
    btnUserGuideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        target.btnUserGuideOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutWeActivity target = this.target;
    // Clearing target first makes a second call throw instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnAgreement = null;
    target.btnCustomerPhone = null;

    // Removing each listener drops the reference that the anonymous listener holds from the view
    // to the activity.
    btnBusPhoneView.setOnClickListener(null);
    btnBusPhoneView = null;
    btnAreaPhoneView.setOnClickListener(null);
    btnAreaPhoneView = null;
    btnOfflineEntryView.setOnClickListener(null);
    btnOfflineEntryView = null;
    btnUserGuideView.setOnClickListener(null);
    btnUserGuideView = null;
  }
}
