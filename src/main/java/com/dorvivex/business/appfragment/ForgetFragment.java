/*
 * First step of a password reset by phone. The send control checks the number, starts a countdown
 * on itself and asks the server for a verification code. The submit button checks the number and
 * the code, packs both into a map and opens ForgetSetPwdActivity for a result. When that activity
 * comes back with RESULT_OK, this activity finishes too, so a successful reset leaves both
 * screens.
 */
package com.dorvivex.business.appfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvivex.business.app.ForgetSetPwdActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.business.widget.MyCountTimer;

import java.util.HashMap;

public class ForgetFragment extends AbstractFragment {

	public static final String TAG = ForgetFragment.class.getName();

	@BindView(R.id.ed_phone)
	EditText ed_phone;
	@BindView(R.id.ed_send)
	EditText ed_send;
	@BindView(R.id.tv_send)
	TextView tv_send;

	private MyCountTimer countTimer;

	@Override
	protected void initView(View view) {
		// The countdown is tied to tv_send and gets two colour resources. It must exist before any
		// tap reaches captchaOnClick, which starts it.
		countTimer = new MyCountTimer(tv_send,R.color.white,R.color.grid_line);
	}

	@Override
	public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_forget, container, false);
		return rootView;
	}

	@OnClick(R.id.tv_send)
	void captchaOnClick() {
		// Only a minimum length is checked here: 10 characters are rejected, while 11 or more
		// pass. The digits themselves are not inspected.
		if ( ed_phone.getText().length() < 11 ) {
			Toast.makeText(getActivity(), "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		// The countdown starts before the request goes out, so it runs whatever the server
		// replies.
		countTimer.start();
		// The number is sent under the key userName with type "5", while the later submit uses the
		// key mobile. The map is an anonymous subclass, and its initializer reads the field text
		// at the moment the request is built.
		RestfulUtils.captcha(new HashMap<String, Object>(){
			{
				put("userName",ed_phone.getText().toString());
				put("type","5");
			}
		}, new RestfulCallback<ResultVo>() {
			@Override
			public void success(ResultVo resultVo) {
				if (!resultVo.getErrorCode().equals("success")) {
					Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure() {

			}
		});
	}

	@OnClick(R.id.btn_logon)
	void commitOnClick() {
		if ( ed_phone.getText().length() < 11 ) {
			Toast.makeText(getActivity(), "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		if( ed_send.getText().length() < 6 ) {
			Toast.makeText(getActivity(), "您输入的验证码有误，请重新输入", Toast.LENGTH_SHORT).show();
			return;
		}
		HashMap<String, Object> param = new HashMap<>();
		param.put("mobile",ed_phone.getText().toString());
		param.put("captcha",ed_send.getText().toString());

		Intent intent = new Intent(getActivity(), ForgetSetPwdActivity.class);
		Bundle bundle = new Bundle();
		// The map is stored under ForgetSetPwdFragment.TAG, the name of the fragment that handles
		// the next step. A HashMap is Serializable, so it can travel in the Bundle.
		bundle.putSerializable(ForgetSetPwdFragment.TAG, param);
		intent.putExtras(bundle);
		startActivityForResult(intent, 0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code 0 is not checked, so any child result of RESULT_OK closes this screen.
		if (resultCode == Activity.RESULT_OK){
			getActivity().finish();
		}
	}

}
