/*
 * Connects ForgetFragment to its layout. The constructor finds the two inputs and the send text
 * view, stores them in the fragment's fields, and routes taps on tv_send and btn_logon to
 * captchaOnClick and commitOnClick. unbind undoes all of this and may run only once per binding.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ForgetFragment_ViewBinding implements Unbinder {
	private ForgetFragment target;

	private View view2131492995;
	private View view2131493004;

	@UiThread
	public ForgetFragment_ViewBinding(final ForgetFragment target, View source) {
		this.target = target;

		target.ed_phone = Utils.findRequiredViewAsType(source, R.id.ed_phone, "field 'ed_phone'", EditText.class);
		target.ed_send = Utils.findRequiredViewAsType(source, R.id.ed_send, "field 'ed_send'", EditText.class);
		// tv_send is both a field and a click target. It is looked up once as a plain View, cast
		// for the field, and kept here for unbind.
		View view = Utils.findRequiredView(source, R.id.tv_send, "field 'tv_send' and method 'captchaOnClick'");
		target.tv_send = Utils.castView(view, R.id.tv_send, "field 'tv_send'", TextView.class);
		view2131492995 = view;
		// ButterKnife's DebouncingOnClickListener ignores a repeat tap that arrives while an
		// earlier click is still being handled.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.captchaOnClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_logon, "method 'commitOnClick'");
		view2131493004 = view;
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
		ForgetFragment target = this.target;
		// A null target means the binding was already cleared, so a second call throws instead of
		// clearing again.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.ed_phone = null;
		target.ed_send = null;
		target.tv_send = null;

		view2131492995.setOnClickListener(null);
		view2131492995 = null;
		view2131493004.setOnClickListener(null);
		view2131493004 = null;
	}
}
