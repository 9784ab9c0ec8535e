/*
 * Connects ShopsRateFragment to its inflated layout with Butter Knife. The constructor assigns the
 * two text views and ed_rate, makes ed_rate open the picker through alertOption, and routes the
 * reset button to commitOnClick. unbind clears the three fields, detaches both listeners, and may
 * run only once per binding.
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

public class ShopsRateFragment_ViewBinding implements Unbinder {
    private ShopsRateFragment target;

    /**
     * Holds the ed_rate view so unbind can remove its picker listener.
     */
    private View view2131493110;
    /**
     * Holds the reset button so unbind can remove its submit listener.
     */
    private View view2131492987;

    @UiThread
    public ShopsRateFragment_ViewBinding(final ShopsRateFragment target, View source) {
        this.target = target;

        View view;
        target.tv_text_desc = Utils.findRequiredViewAsType(source, R.id.tv_text_desc, "field 'tv_text_desc'", TextView.class);
        target.tv_text_error = Utils.findRequiredViewAsType(source, R.id.tv_text_error, "field 'tv_text_error'", TextView.class);
        // ed_rate serves as both a field and a click target, so it is found once, then cast and
        // kept for unbinding. The description string names both uses in any lookup error.
        view = Utils.findRequiredView(source, R.id.ed_rate, "field 'ed_rate' and method 'alertOption'");
        target.ed_rate = Utils.castView(view, R.id.ed_rate, "field 'ed_rate'", TextView.class);
        view2131493110 = view;
        // Debouncing stops a quick double tap from calling show on the picker twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.alertOption();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_reset, "method 'commitOnClick'");
        view2131492987 = view;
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
        ShopsRateFragment target = this.target;
        // A second unbind call throws here because the target was cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_text_desc = null;
        target.tv_text_error = null;
        target.ed_rate = null;

        // Listeners are removed after the fields are nulled; the views themselves are not
        // referenced by the fragment any more.
        view2131493110.setOnClickListener(null);
        view2131493110 = null;
        view2131492987.setOnClickListener(null);
        view2131492987 = null;

    }
}
