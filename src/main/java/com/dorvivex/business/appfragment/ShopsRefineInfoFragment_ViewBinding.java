/*
 * Connects ShopsRefineInfoFragment to its layout: the constructor finds each view by id, casts it
 * into the matching fragment field, and attaches click listeners that call the fragment's
 * handlers. unbind reverses this by clearing every field and listener, and it may run only once.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ShopsRefineInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the fragment's fields; set to null once unbound.
   */
  private ShopsRefineInfoFragment target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View view2131493067;

  private View view2131493076;

  private View view2131493001;

  @UiThread
  public ShopsRefineInfoFragment_ViewBinding(final ShopsRefineInfoFragment target, View source) {
    this.target = target;

    View view;
    // If a required view is missing from the layout, this raises an error naming the field and
    // method instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'imgHeadOnClick'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    view2131493067 = view;
    // The debouncing listener ignores further clicks that arrive right after one it has already
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgHeadOnClick();
      }
    });
    target.ev_shop_name = Utils.findRequiredViewAsType(source, R.id.ev_shop_name, "field 'ev_shop_name'", EditText.class);
    target.ev_shop_classify = Utils.findRequiredViewAsType(source, R.id.ev_shop_classify, "field 'ev_shop_classify'", TextView.class);
    target.ev_shop_city = Utils.findRequiredViewAsType(source, R.id.ev_shop_city, "field 'ev_shop_city'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ev_coordinate, "field 'ev_coordinate' and method 'coordinateOnClick'");
    target.ev_coordinate = Utils.castView(view, R.id.ev_coordinate, "field 'ev_coordinate'", TextView.class);
    view2131493076 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.coordinateOnClick();
      }
    });
    target.ev_shop_addr = Utils.findRequiredViewAsType(source, R.id.ev_shop_addr, "field 'ev_shop_addr'", EditText.class);
    target.ev_shop_intro = Utils.findRequiredViewAsType(source, R.id.ev_shop_intro, "field 'ev_shop_intro'", EditText.class);
    target.ev_shop_phone = Utils.findRequiredViewAsType(source, R.id.ev_shop_phone, "field 'ev_shop_phone'", EditText.class);
    target.ev_shop_perCapita = Utils.findRequiredViewAsType(source, R.id.ev_shop_perCapita, "field 'ev_shop_perCapita'", EditText.class);
    target.ev_shop_rate = Utils.findRequiredViewAsType(source, R.id.ev_shop_rate, "field 'ev_shop_rate'", TextView.class);
    target.rl_coordinate = Utils.findRequiredViewAsType(source, R.id.rl_coordinate, "field 'rl_coordinate'", RelativeLayout.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    // The submit button has no field in the fragment; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'commitOnClick'");
    view2131493001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopsRefineInfoFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.ev_shop_name = null;
    target.ev_shop_classify = null;
    target.ev_shop_city = null;
    target.ev_coordinate = null;
    target.ev_shop_addr = null;
    target.ev_shop_intro = null;
    target.ev_shop_phone = null;
    target.ev_shop_perCapita = null;
    target.ev_shop_rate = null;
    target.rl_coordinate = null;
    target.noScrollgridview = null;

    // Removing the listeners stops these views from holding references back to the fragment.
    view2131493067.setOnClickListener(null);
    view2131493067 = null;
    view2131493076.setOnClickListener(null);
    view2131493076 = null;
    view2131493001.setOnClickListener(null);
    view2131493001 = null;
  }
}
