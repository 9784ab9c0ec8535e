/*
 * Shows a summary of the coupons just redeemed, then closes the activity after 5 seconds or when
 * the button is pressed. It receives the result list through the base class's Object hook.
 * Product, price, shop, times and clerk come from the first entry, and each entry adds one code
 * line.
 */
package com.dorvivex.business.appfragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvivex.business.app.R;
import com.dorvivex.business.application.ApplyCodeFormat;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

public class ApplyCodeSuccessFragment extends AbstractFragment{

	public static final String TAG = ApplyCodeSuccessFragment.class.getName();


	@BindView(R.id.content)
	TextView content;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	protected void initView(View view, Object args) {
		// This expects the list of maps that ApplyCodeFragment puts under this TAG, so arguments
		// must be present.
		ArrayList<Map<String,Object>> list = (ArrayList<Map<String, Object>>) args;
		if(list.size() > 0){
			String contStr = "商品：%s\n价格：%.2f\n商家：%s\n%s购买时间：%s\n核销时间：%s\n核销员：%s\n";
			Map<String,Object> dic = list.get(0);
			// Each entry adds its own formatted code line, for example two entries give two 优惠券码
			// lines, while the other fields use only the first entry.
			String codes = "";
			for(Object obj : list){
				Map<String,Object> map = (Map<String, Object>) obj;
				codes += String.format("优惠券码：%s\n", ApplyCodeFormat.formatStr("" + map.get("code")));
			}
			contStr = String.format(contStr, 
					dic.get("name"),
					dic.get("salesPrice"),
					dic.get("shopName"),
					codes,
					sdf.format(new Date(new Long("" + dic.get("payDate")))),
					sdf.format(new Date(new Long("" + dic.get("applyDate")))),
					dic.get("applyName"));
			content.setText(contStr);
		}
	
		//延时结束
		new Handler(new Handler.Callback() {
			
			@Override
			public boolean handleMessage(Message arg0) {
				// The null check skips finish when the fragment has already left its activity
				// before the 5000 ms delay ends.
				if(getActivity() != null)
				getActivity().finish();
				return false;
			}
		}).sendEmptyMessageDelayed(0, 5000);
	}

	@Override
	public View onCreateSubView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_apply_code_success,
				container, false);

		return rootView;
	}
	


	@OnClick(R.id.btn_login)
	void commitOnClick(){
		// Closes the screen at once, ahead of the timed finish.
		getActivity().finish();
	}
}
