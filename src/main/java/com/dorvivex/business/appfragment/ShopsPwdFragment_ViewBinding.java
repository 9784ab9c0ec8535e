/*
 * Connects ShopsPwdFragment to its inflated layout with Butter Knife. The constructor looks up the
 * three password views by id, assigns them to the fragment's fields, and attaches a click listener
 * on the reset button that calls commitOnClick. unbind undoes all of this and may run only once
 * per binding.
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

public class ShopsPwdFragment_ViewBinding implements Unbinder {
    private ShopsPwdFragment target;

    /**
     * Holds the reset button so unbind can detach its listener after the fragment's fields are
     * cleared.
     */
    private View view2131492987;

    @UiThread
    public ShopsPwdFragment_ViewBinding(final ShopsPwdFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from the layout or the view is not a
        // TextView, so a layout change fails at bind time.
        target.ed_oldpaypassword = Utils.findRequiredViewAsType(source, R.id.ed_oldpaypassword, "field 'ed_oldpaypassword'", TextView.class);
        target.ed_paypassword = Utils.findRequiredViewAsType(source, R.id.ed_paypassword, "field 'ed_paypassword'", TextView.class);
        target.ed_paypassword2 = Utils.findRequiredViewAsType(source, R.id.ed_paypassword2, "field 'ed_paypassword2'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'commitOnClick'");
        view2131492987 = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap submits one
        // password change.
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
        ShopsPwdFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so a second unbind call hits the exception
        // above.
        this.target = null;

        target.ed_oldpaypassword = null;
        target.ed_paypassword = null;
        target.ed_paypassword2 = null;

        view2131492987.setOnClickListener(null);
        view2131492987 = null;

    }
}
