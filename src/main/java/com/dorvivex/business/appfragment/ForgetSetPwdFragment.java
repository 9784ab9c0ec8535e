/*
 * Second step of a password reset. It requires a new password of at least 6 characters and a
 * matching confirmation. It then adds the MyTool.md5 value of the password to the map received at
 * start-up and sends that map with RestfulUtils.forget. On success it sets RESULT_OK and finishes
 * its activity, and ForgetFragment takes this as the signal to close as well.
 */
package com.dorvivex.business.appfragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvivex.business.app.R;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.tools.MyTool;

import java.util.HashMap;
import java.util.Map;

public class ForgetSetPwdFragment extends AbstractFragment {

	public static final String TAG = ForgetSetPwdFragment.class.getName();

	@BindView(R.id.ed_password)
	EditText ed_password;
	@BindView(R.id.ed_password_affirm)
	EditText ed_password_affirm;

	private Map<String,Object> param = new HashMap<String,Object>();

	@Override
	protected void initView(View view,Map<String, Object> data) {
		// The supplied map is kept by reference, not copied, and the password key is later written
		// into it. Its existing entries go out in the same request; ForgetFragment puts mobile and
		// captcha under this class's TAG.
		param = data;
	}

	@Override
	public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_forget_setpwd, container, false);
		return rootView;
	}

	@OnClick(R.id.btn_logon)
	void commitOnClick() {
		if ( ed_password.getText().length() < 6 ) {
			Toast.makeText(getActivity(), "您输入至少6位数密码，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		// The two entries are compared as exact strings, so "abc123" and "abc123 " count as
		// different. This runs only after the length check has passed.
		if( !ed_password_affirm.getText().toString().equals(ed_password.getText().toString()) ) {
			Toast.makeText(getActivity(), "输入校验密码有误，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		// The server receives the value returned by MyTool.md5, never the typed text.
		param.put("password", MyTool.md5(ed_password.getText().toString()));
		RestfulUtils.forget(param, new RestfulCallback<ResultVo>() {
			@Override
			public void success(ResultVo resultVo) {
				if (resultVo.getErrorCode().equals("success")) {
					Toast.makeText(getActivity(), "重置密码成功!", Toast.LENGTH_SHORT).show();
					getActivity().setResult(Activity.RESULT_OK);
					getActivity().finish();
				}
				else {
					Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure() {
				if (getActivity() != null) {
					Toast.makeText(getActivity(), "网络异常，重置密码失败，请稍后重试", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
