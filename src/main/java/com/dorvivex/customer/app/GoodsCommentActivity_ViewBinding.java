/*
 * Finds the comment screen's views in a view tree and assigns them to GoodsCommentActivity's
 * fields: back image, title, right button, chooser image, rating bar, text input and grid. Clicks
 * on the back image, the right button and the chooser image all reach one onClick(View), so the
 * activity must branch on the view passed in. unbind reverses this by nulling every field and
 * removing the three listeners, and a second call throws.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.customer.widget.RatingBar;

/**
 * Binds GoodsCommentActivity's views and routes the clicks on img_back, btn_right, iv_choose to
 * onClick.
 */
public class GoodsCommentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeat call.
   */
  private GoodsCommentActivity target;

  /**
   * These three hold the clickable views so unbind can detach their listeners independently of the
   * activity's fields.
   */
  private View imgBackView;
  private View btnRightView;
  private View ivChooseView;

  @UiThread
  public GoodsCommentActivity_ViewBinding(GoodsCommentActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsCommentActivity_ViewBinding(final GoodsCommentActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onClick'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    btnRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Each required lookup throws IllegalStateException naming the field when the id is missing,
    // and castView throws when the view is not the stated class.
    view = Utils.findRequiredView(source, R.id.iv_choose, "field 'ivChoose' and method 'onClick'");
    target.ivChoose = Utils.castView(view, R.id.iv_choose, "field 'ivChoose'", ImageView.class);
    ivChooseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rbScore must be this app's own RatingBar widget, not the platform one, or the cast fails.
    target.rbScore = Utils.findRequiredViewAsType(source, R.id.rb_score, "field 'rbScore'", RatingBar.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    // If this lookup throws, every field above is already set on the activity, yet no binding
    // exists to clear them.
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsCommentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind call stops at the check above.
    this.target = null;

    target.imgBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.ivChoose = null;
    target.rbScore = null;
    target.etContent = null;
    target.noScrollgridview = null;

    // Detaching each listener frees the activity reference that the anonymous listener captured.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    btnRightView.setOnClickListener(null);
    btnRightView = null;
    ivChooseView.setOnClickListener(null);
    ivChooseView = null;
  }
}
