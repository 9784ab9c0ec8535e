/*
 * Binds the points-account screen's views to IntegralActivity and wires its click targets. The
 * right button, btn_comment and the back image call onClick(View), while btn_comment1 alone calls
 * transaferOnClick(View), so the activity needs both methods. The back image has no activity
 * field; it is kept only in imgBackView so its listener can be removed in unbind. Once unbind
 * runs, target is null and any further unbind call throws.
 */
package com.dorvivex.customer.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.customer.widget.RoundImageView;

/**
 * Binds IntegralActivity's 9 view fields and routes clicks on 4 views to onClick,
 * transaferOnClick. unbind clears them, and calling it twice throws.
 */
public class IntegralActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that null is the guard against clearing twice.
   */
  private IntegralActivity target;

  private View btnRightView;

  private View btnCommentView;

  private View btnComment1View;

  /**
   * The only handle to img_back, since the activity gets no field for it.
   */
  private View imgBackView;

  @UiThread
  public IntegralActivity_ViewBinding(IntegralActivity target) {
    // Binds against the decor view, so every id below must exist in the window's view tree or
    // construction throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralActivity_ViewBinding(final IntegralActivity target, View source) {
    this.target = target;

    View view;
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
    // imgHeader is typed as this app's RoundImageView, and any other view at img_header fails the
    // cast.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", RoundImageView.class);
    target.tvNickName = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "field 'btnComment' and method 'onClick'");
    target.btnComment = Utils.castView(view, R.id.btn_comment, "field 'btnComment'", Button.class);
    btnCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    // Unlike the other clickable views, this one routes to transaferOnClick, so onClick never sees
    // btn_comment1 clicks.
    view = Utils.findRequiredView(source, R.id.btn_comment1, "field 'btnComment1' and method 'transaferOnClick'");
    target.btnComment1 = Utils.castView(view, R.id.btn_comment1, "field 'btnComment1'", Button.class);
    btnComment1View = view;
    // Debounced like the rest: a click that arrives before the listener has re-enabled itself on
    // the main thread is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.transaferOnClick(p0);
      }
    });
    target.tvDescription1 = Utils.findRequiredViewAsType(source, R.id.tv_description1, "field 'tvDescription1'", TextView.class);
    // Found for its click only; the description mentions just the method because there is no field
    // to assign.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    imgBackView = view;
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
    IntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else so a repeat call fails at the check above.
    this.target = null;

    target.tvTitle = null;
    target.btnRight = null;
    target.imgHeader = null;
    target.tvNickName = null;
    target.tvMoney = null;
    target.btnComment = null;
    target.tvDescription = null;
    target.btnComment1 = null;
    target.tvDescription1 = null;

    btnRightView.setOnClickListener(null);
    btnRightView = null;
    btnCommentView.setOnClickListener(null);
    btnCommentView = null;
    btnComment1View.setOnClickListener(null);
    btnComment1View = null;
    // img_back is detached last; its listener is the only link from that view to the activity.
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
