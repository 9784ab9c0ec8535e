/*
 * Login screen. On start it checks the cached user id: if there is one, it hides the form and goes
 * straight to MainActivity; if not, the form appears two seconds later. Submitting sends the
 * account and the MyTool.md5 value of the password to RestfulUtils.busSignLogin. On success it
 * stores the result with MapCacheUtils.login and opens MainActivity. Footer links dial a fixed
 * number, open the settle-in screen, open the reset flow, or close the activity.
 */
package com.dorvivex.business.appfragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvivex.business.app.ForgetActivity;
import com.dorvivex.business.app.MainActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.SettledInActivity;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.tools.MyTool;

import java.util.HashMap;
import java.util.Map;

public class LoginFragment extends AbstractFragment {

	public static final String TAG = LoginFragment.class.getName();

	@BindView(R.id.rl_account)
	RelativeLayout rl_account;
	@BindView(R.id.rl_password)
	RelativeLayout rl_password;
	@BindView(R.id.rl_foot)
	RelativeLayout rl_foot;
	@BindView(R.id.ed_account)
	TextView ed_account;
	@BindView(R.id.ed_password)
	TextView ed_password;
	@BindView(R.id.btn_login)
	Button btn_login;

	@Override
	protected void initView(View view) {
		init();
	}

	private void init() {
		// A non-null cached id on its own decides that the user counts as signed in.
		Long userId = MapCacheUtils.instance().findId();
		if (userId != null) {
			rl_account.setVisibility(View.GONE);
			rl_password.setVisibility(View.GONE);
			btn_login.setVisibility(View.GONE);
			rl_foot.setVisibility(View.GONE);
			startActivity(new Intent(getActivity(), MainActivity.class));
			// Finishing the hosting activity takes the login screen off the back stack, so Back
			// from MainActivity does not return here.
			getActivity().finish();
		}
		else {
			// Not logged in: reveal the login form after a short delay
			Handler mHandler = new Handler(new Handler.Callback() {
				@Override
				public boolean handleMessage(Message msg) {
					rl_account.setVisibility(View.VISIBLE);
					rl_password.setVisibility(View.VISIBLE);
					btn_login.setVisibility(View.VISIBLE);
					rl_foot.setVisibility(View.VISIBLE);
					// Returning false lets the Handler's own handleMessage run after this
					// callback. The four views are visible either way.
					return false;
				}
			});
			// The delay is 2000 ms, so the form appears two seconds after init. The callback never
			// reads the message's what value of 0.
			mHandler.sendEmptyMessageDelayed(0, 2000);
		}
	}

	@Override
	public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_login, container, false);
		return rootView;
	}

	@OnClick(R.id.btn_login)
	void commitOnClick() {
		// Length is the only rule here. An 11-character account and a 6-character password are the
		// shortest accepted.
		if ( ed_account.getText().length() < 11 ) {
			Toast.makeText(getActivity(), "请输入正确用户名", Toast.LENGTH_SHORT).show();
			return;
		}
		if ( ed_password.getText().length() < 6 ) {
			Toast.makeText(getActivity(), "请输入正确密码", Toast.LENGTH_SHORT).show();
			return;
		}
		Map<String, Object> param = new HashMap<>();
		param.put("userName",ed_account.getText().toString());
		param.put("password", MyTool.md5(ed_password.getText().toString()));
		RestfulUtils.busSignLogin(param, new RestfulCallback<ResultVo>() {
			@Override
			public void success(ResultVo resultVo) {
				if (resultVo.getErrorCode().equals("success")) {
					Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
					// The cache receives the result map before MainActivity starts.
					MapCacheUtils.instance().login(result);
					startActivity(new Intent(getActivity(), MainActivity.class));
					getActivity().finish();
				}
				else {
					Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure() {
				// The fragment may have been detached by the time the network fails, so the toast
				// is shown only while an activity is still attached.
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络错误，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@OnClick(R.id.tv_care)
	void careOnClick() {
		// ACTION_DIAL opens the dialer with the number filled in, and the user still has to place
		// the call.
		Intent intentPhone = new Intent(Intent.ACTION_DIAL); 
        Uri data = Uri.parse("tel:13800000000"); 
        intentPhone.setData(data); 
        startActivity(intentPhone);
	}

	@OnClick(R.id.tv_settled)
	void settledOnClick() {
		startActivity(new Intent(getActivity(), SettledInActivity.class));
	}

	@OnClick(R.id.tv_settled1)
	void tvSettled1OnClick() {
		// This link closes the hosting activity instead of opening another screen.
		getActivity().finish();
	}

	@OnClick(R.id.tv_forget)
	void forgetOnClick() {
		startActivity(new Intent(getActivity(), ForgetActivity.class));
	}

}
