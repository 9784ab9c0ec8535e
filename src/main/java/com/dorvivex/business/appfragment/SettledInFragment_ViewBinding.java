/*
 * Connects a SettledInFragment form to its views. Fifteen fields are filled from required lookups
 * under source. Nine views get debounced click listeners that call the fragment's handlers with no
 * arguments. Seven of those views are also stored as fields; bt_shop_commit and tv_select get only
 * a listener, and tv_select and iv_select both call selectOnClick. unbind clears the fields, then
 * removes each listener, and may run only once.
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

public class SettledInFragment_ViewBinding implements Unbinder {
  private SettledInFragment target;

  /**
   * This and the next eight fields hold the views with click handlers, kept only so unbind can
   * detach their listeners.
   */
  private View view2131493067;

  private View view2131493115;

  private View view2131493116;

  private View view2131493076;

  private View view2131493117;

  private View view2131493118;

  private View view2131493119;

  private View view2131493120;

  private View view2131493121;

  @UiThread
  public SettledInFragment_ViewBinding(final SettledInFragment target, View source) {
    this.target = target;

    View view;
    // Tapping the head image calls imgHeadOnClick. The view is both a field and a click target, so
    // it is found once and cast for the field.
    view = Utils.findRequiredView(source, R.id.img_head, "field 'img_head' and method 'imgHeadOnClick'");
    target.img_head = Utils.castView(view, R.id.img_head, "field 'img_head'", ImageView.class);
    view2131493067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.imgHeadOnClick();
      }
    });
    target.ev_shop_name = Utils.findRequiredViewAsType(source, R.id.ev_shop_name, "field 'ev_shop_name'", EditText.class);
    // Classification and city are bound as TextView, unlike the EditText name field, and each tap
    // calls its own handler.
    view = Utils.findRequiredView(source, R.id.ev_shop_classify, "field 'ev_shop_classify' and method 'classifyOnClick'");
    target.ev_shop_classify = Utils.castView(view, R.id.ev_shop_classify, "field 'ev_shop_classify'", TextView.class);
    view2131493115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.classifyOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.ev_shop_city, "field 'ev_shop_city' and method 'cityOnClick'");
    target.ev_shop_city = Utils.castView(view, R.id.ev_shop_city, "field 'ev_shop_city'", TextView.class);
    view2131493116 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cityOnClick();
      }
    });
    // The coordinate row container and its text are separate fields; only the text view
    // ev_coordinate takes clicks.
    target.rl_coordinate = Utils.findRequiredViewAsType(source, R.id.rl_coordinate, "field 'rl_coordinate'", RelativeLayout.class);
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
    // ev_shop_rate is bound as a TextView and calls rateOnClick on tap.
    view = Utils.findRequiredView(source, R.id.ev_shop_rate, "field 'ev_shop_rate' and method 'rateOnClick'");
    target.ev_shop_rate = Utils.castView(view, R.id.ev_shop_rate, "field 'ev_shop_rate'", TextView.class);
    view2131493117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rateOnClick();
      }
    });
    target.ev_shop_phone = Utils.findRequiredViewAsType(source, R.id.ev_shop_phone, "field 'ev_shop_phone'", EditText.class);
    target.ev_shop_perCapita = Utils.findRequiredViewAsType(source, R.id.ev_shop_perCapita, "field 'ev_shop_perCapita'", EditText.class);
    // ev_shop_captcha is looked up as a TextView, so an EditText in the layout also passes, since
    // EditText extends TextView.
    target.ev_shop_captcha = Utils.findRequiredViewAsType(source, R.id.ev_shop_captcha, "field 'ev_shop_captcha'", TextView.class);
    // The captcha view calls captchaOnClick; the debounce shared by all these listeners keeps a
    // quick second tap from calling it twice.
    view = Utils.findRequiredView(source, R.id.bt_shop_captcha, "field 'bt_shop_captcha' and method 'captchaOnClick'");
    target.bt_shop_captcha = Utils.castView(view, R.id.bt_shop_captcha, "field 'bt_shop_captcha'", TextView.class);
    view2131493118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.captchaOnClick();
      }
    });
    // iv_select and tv_select below both call selectOnClick, so tapping either view does the same
    // thing.
    view = Utils.findRequiredView(source, R.id.iv_select, "field 'iv_select' and method 'selectOnClick'");
    target.iv_select = Utils.castView(view, R.id.iv_select, "field 'iv_select'", ImageView.class);
    view2131493119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOnClick();
      }
    });
    // Typed as plain GridView, so any GridView subclass in the layout passes.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    // The commit view has no field: the message names only commitOnClick, and the stored view
    // exists only for unbind.
    view = Utils.findRequiredView(source, R.id.bt_shop_commit, "method 'commitOnClick'");
    view2131493120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.commitOnClick();
      }
    });
    // Found again only to attach the second selectOnClick listener.
    view = Utils.findRequiredView(source, R.id.tv_select, "method 'selectOnClick'");
    view2131493121 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettledInFragment target = this.target;
    // Throws if bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to views of the layout it was bound to.
    target.img_head = null;
    target.ev_shop_name = null;
    target.ev_shop_classify = null;
    target.ev_shop_city = null;
    target.rl_coordinate = null;
    target.ev_coordinate = null;
    target.ev_shop_addr = null;
    target.ev_shop_intro = null;
    target.ev_shop_rate = null;
    target.ev_shop_phone = null;
    target.ev_shop_perCapita = null;
    target.ev_shop_captcha = null;
    target.bt_shop_captcha = null;
    target.iv_select = null;
    target.noScrollgridview = null;

    // Each listener captured the fragment as target, so every stored view has its listener removed
    // and its reference cleared.
    view2131493067.setOnClickListener(null);
    view2131493067 = null;
    view2131493115.setOnClickListener(null);
    view2131493115 = null;
    view2131493116.setOnClickListener(null);
    view2131493116 = null;
    view2131493076.setOnClickListener(null);
    view2131493076 = null;
    view2131493117.setOnClickListener(null);
    view2131493117 = null;
    view2131493118.setOnClickListener(null);
    view2131493118 = null;
    view2131493119.setOnClickListener(null);
    view2131493119 = null;
    view2131493120.setOnClickListener(null);
    view2131493120 = null;
    view2131493121.setOnClickListener(null);
    view2131493121 = null;
  }
}
