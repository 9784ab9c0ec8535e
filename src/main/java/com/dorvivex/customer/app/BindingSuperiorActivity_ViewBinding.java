/*
 * Binds the activity's views by id and attaches listeners to three of them: back, search and bind.
 * All three call the activity's onClick with the clicked view. The three clickable views are kept
 * in fields so unbind can remove their listeners. Each lookup throws if the id is missing or the
 * type is wrong. unbind nulls the target and all view fields, then detaches the three listeners.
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

import com.dorvivex.customer.widget.RoundImageView;

/**
 * Binds BindingSuperiorActivity's 12 view fields and routes clicks on 3 views to onClick. unbind
 * clears them, and calling it twice throws.
 */
public class BindingSuperiorActivity_ViewBinding implements Unbinder {
  private BindingSuperiorActivity target;

  /**
   * Kept only so unbind can remove this view's click listener. The same holds for the two fields
   * below.
   */
  private View imgBackView;

  private View btnSearchView;

  private View btnBandingView;

  @UiThread
  public BindingSuperiorActivity_ViewBinding(BindingSuperiorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindingSuperiorActivity_ViewBinding(final BindingSuperiorActivity target, View source) {
    this.target = target;

    View view;
    // The message names both the field and the method, since this view feeds both.
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    // castView checks the type of a view already found. The plain View is kept separately for
    // listener removal.
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the previous
    // debounced click has been handled, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so onClick can tell back, search and bind apart by id.
        target.onClick(p0);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClick'");
    target.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    btnSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_banding, "field 'btnBanding' and method 'onClick'");
    target.btnBanding = Utils.castView(view, R.id.btn_banding, "field 'btnBanding'", Button.class);
    btnBandingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.llBandingSuperior = Utils.findRequiredViewAsType(source, R.id.ll_banding_superior, "field 'llBandingSuperior'", LinearLayout.class);
    target.llSearchResult = Utils.findRequiredViewAsType(source, R.id.ll_search_result, "field 'llSearchResult'", LinearLayout.class);
    target.llShowSuperior = Utils.findRequiredViewAsType(source, R.id.ll_show_superior, "field 'llShowSuperior'", LinearLayout.class);
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundImageView.class);
    target.imgHeaderShow = Utils.findRequiredViewAsType(source, R.id.img_header_show, "field 'imgHeaderShow'", RoundImageView.class);
    target.tvNickNameShow = Utils.findRequiredViewAsType(source, R.id.tv_nick_name_show, "field 'tvNickNameShow'", TextView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindingSuperiorActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw rather than run again.
    this.target = null;

    target.imgBack = null;
    target.etMobile = null;
    target.btnSearch = null;
    target.btnBanding = null;
    target.tvTitle = null;
    target.llBandingSuperior = null;
    target.llSearchResult = null;
    target.llShowSuperior = null;
    target.imgHeader = null;
    target.imgHeaderShow = null;
    target.tvNickNameShow = null;
    target.tvNickName = null;

    // Removing the listeners stops the views from calling into the activity after unbinding.
    // Without the null check above, a second run would fail here on a null view.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnSearchView.setOnClickListener(null);
    btnSearchView = null;
    btnBandingView.setOnClickListener(null);
    btnBandingView = null;
  }
}
