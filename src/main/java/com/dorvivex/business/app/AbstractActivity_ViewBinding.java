/*
 * Binds AbstractActivity's title bar views and their two click handlers. The one-argument
 * constructor uses the window's decor view as the source. The back arrow and the right-hand button
 * are kept in fields, so unbind can detach their listeners after nulling the activity's fields.
 * Butter Knife's DebouncingOnClickListener filters out rapid repeat clicks.
 */
package com.dorvivex.business.app;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AbstractActivity_ViewBinding implements Unbinder {
  private AbstractActivity target;

  /**
   * Holds the back view, so unbind can remove its listener.
   */
  private View view2131492968;

  /**
   * Holds the right-hand button view, for the same reason.
   */
  private View view2131492970;

  @UiThread
  public AbstractActivity_ViewBinding(AbstractActivity target) {
    // Requires the activity's content to be set already, since the views are looked up in the
    // decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbstractActivity_ViewBinding(final AbstractActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the same instance gets the field, the listener and
    // the stored reference.
    view = Utils.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onBackClick'");
    target.titleBack = Utils.castView(view, R.id.title_back, "field 'titleBack'", ImageView.class);
    view2131492968 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick();
      }
    });
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_button, "field 'titleButton' and method 'onTitleButtonClick'");
    target.titleButton = Utils.castView(view, R.id.title_button, "field 'titleButton'", TextView.class);
    view2131492970 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleButtonClick();
      }
    });
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbstractActivity target = this.target;
    // A second unbind finds the reference already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBack = null;
    target.titleText = null;
    target.titleButton = null;
    target.relativeLayout = null;

    // The stored views are used here because the activity's fields were nulled just above.
    view2131492968.setOnClickListener(null);
    view2131492968 = null;
    view2131492970.setOnClickListener(null);
    view2131492970 = null;
  }
}
