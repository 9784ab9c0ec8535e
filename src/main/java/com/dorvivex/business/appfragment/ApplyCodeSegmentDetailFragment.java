/*
 * Shows one redeemed coupon record as a single formatted text block, filled from the map that the
 * base class delivers under this fragment's TAG.
 */
package com.dorvivex.business.appfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvivex.business.app.R;
import com.dorvivex.business.application.ApplyCodeFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class ApplyCodeSegmentDetailFragment extends AbstractFragment{

	public static final String TAG = ApplyCodeSegmentDetailFragment.class.getName();


	@BindView(R.id.content)
	TextView content;
	
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	@Override
	protected void initView(android.view.View view, Map<String,Object> dic) {
		// The %.2f slot requires salesPrice to be a floating-point value such as Double; the code
		// line is inserted whole into the fourth %s.
		String contStr = "商品：%s\n价格：%.2f\n商家：%s\n%s购买时间：%s\n核销时间：%s\n核销员：%s\n";
		String codes = String.format("优惠券码：%s\n", ApplyCodeFormat.formatStr("" + dic.get("code")));
		// payDate and applyDate are turned to text and parsed as millisecond longs, so both must
		// be numeric and present.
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

	@Override
	public View onCreateSubView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_applycode_segment_detail,
				container, false);

		return rootView;
	}
	
	
}
