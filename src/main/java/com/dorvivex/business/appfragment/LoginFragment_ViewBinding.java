/*
 * Wires LoginFragment to its layout. The constructor fills the fragment's three layout rows, its
 * two text fields and its login button. It also attaches taps on btn_login and the four footer
 * text views to commitOnClick, careOnClick, settledOnClick, tvSettled1OnClick and forgetOnClick.
 * Each clickable View is kept in a field here so that unbind can take its listener off. unbind
 * clears the fragment's fields and those listeners, and a second call throws.
 */
package com.dorvivex.business.appfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorvivex.business.app.R;

public class LoginFragment_ViewBinding implements Unbinder {
	/**
	 * The constructor sets this and unbind nulls it; a null value marks a binding that has already
	 * been cleared.
	 */
	private LoginFragment target;

	private View view2131493001;
	private View view2131493014;
	private View view2131493015;
	private View view2131493016;
	private View view2131493017;

	@UiThread
	public LoginFragment_ViewBinding(final LoginFragment target, View source) {
		this.target = target;

		target.rl_account = Utils.findRequiredViewAsType(source, R.id.rl_account, "field 'rl_account'", RelativeLayout.class);
		target.rl_password = Utils.findRequiredViewAsType(source, R.id.rl_password, "field 'rl_password'", RelativeLayout.class);
		target.rl_foot = Utils.findRequiredViewAsType(source, R.id.rl_foot, "field 'rl_foot'", RelativeLayout.class);
		// The login button is both a field and a click target, so it is found once as a View and
		// then cast for the field.
		View view = Utils.findRequiredView(source, R.id.btn_login, "field 'btn_login' and method 'commitOnClick'");
		target.btn_login = Utils.castView(view, R.id.btn_login, "field 'btn_login'", Button.class);
		view2131493001 = view;
		// Every handler here is a DebouncingOnClickListener, so a second tap that arrives while a
		// click is still being handled is ignored.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.commitOnClick();
			}
		});
		target.ed_account = Utils.findRequiredViewAsType(source, R.id.ed_account, "field 'ed_account'", TextView.class);
		target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", TextView.class);
		// The footer views are click targets only, with no fragment field. Their Views are stored
		// here solely so that unbind can remove their listeners.
		view = Utils.findRequiredView(source, R.id.tv_care, "method 'careOnClick'");
		view2131493014 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.careOnClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_settled, "method 'settledOnClick'");
		view2131493015 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.settledOnClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_settled1, "method 'tvSettled1OnClick'");
		view2131493016 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.tvSettled1OnClick();
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_forget, "method 'forgetOnClick'");
		view2131493017 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.forgetOnClick();
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		LoginFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// The fields are nulled first, then the listeners are removed. Both steps rely on the
		// values the constructor stored, so each View field must be non-null here.
		target.rl_account = null;
		target.rl_password = null;
		target.rl_foot = null;
		target.btn_login = null;
		target.ed_account = null;
		target.ed_password = null;

		view2131493001.setOnClickListener(null);
		view2131493001 = null;
		view2131493014.setOnClickListener(null);
		view2131493014 = null;
		view2131493015.setOnClickListener(null);
		view2131493015 = null;
		view2131493016.setOnClickListener(null);
		view2131493016 = null;
		view2131493017.setOnClickListener(null);
		view2131493017 = null;
	}
}
