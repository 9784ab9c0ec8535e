/*
 * Binds ForgetSetPwdFragment's two password inputs to its fields and sends taps on btn_logon to
 * commitOnClick. unbind clears those fields and the listener, and it throws if the binding was
 * already cleared.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class ForgetSetPwdFragment_ViewBinding implements Unbinder {
	private ForgetSetPwdFragment target;

	private View view2131493004;

	@UiThread
	public ForgetSetPwdFragment_ViewBinding(final ForgetSetPwdFragment target, View source) {
		this.target = target;

		target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
		target.ed_password_affirm = Utils.findRequiredViewAsType(source, R.id.ed_password_affirm, "field 'ed_password_affirm'", EditText.class);
		// btn_logon has no field in the fragment, so its View is kept here only so that unbind can
		// remove the listener.
		View view = Utils.findRequiredView(source, R.id.btn_logon, "method 'commitOnClick'");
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
		ForgetSetPwdFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling these fields drops the fragment's references to views from the destroyed layout.
		target.ed_password = null;
		target.ed_password_affirm = null;

		view2131493004.setOnClickListener(null);
		view2131493004 = null;
	}
}
