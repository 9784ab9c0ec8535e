/*
 * Shows the coupon codes of an order, one row per goods entry, through a holder kept in each row's
 * tag. The label reads 优惠券码 alone for a single entry, or is numbered from 1 when there are
 * several. Each code is shown in groups for readability. The adapter holds the list by reference
 * and shares one static Volley queue across its instances.
 */
package com.dorvivex.customer.adaptet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.OffLineOrderGoods;
import com.dorvivex.customer.fragment.MyOffLineOrderFragment;

import java.util.List;

public class MyOffLineOrderGoodsAdapter2 extends BaseAdapter {
	private final String TAG = "MyOrderAdapter";
	private List<OffLineOrderGoods> orderGoodsList;
	private Activity activity;
	private Context mContext;
	private RequestQueue requestQueue;
	private ProgressDialog progressDialog;
	private MyOffLineOrderFragment fragment;

	public MyOffLineOrderGoodsAdapter2(Context context, List<OffLineOrderGoods> orderGoodsList) {
		this.mContext = context;
		this.orderGoodsList = orderGoodsList;
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		requestQueue = getSharedQueue(context);
	}

	/**
	 * This queue is separate from the order adapter's queue; both are created lazily from the
	 * application context.
	 */
	private static RequestQueue sharedQueue;

	private static synchronized RequestQueue getSharedQueue(Context context) {
		if (sharedQueue == null) {
			sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedQueue;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setFragment(MyOffLineOrderFragment fragment) {
		this.fragment = fragment;
	}


	public void setData(List<OffLineOrderGoods> orderList) {
		this.orderGoodsList = orderList;
	}
	/**
	 * Appends to the current list in place and does not call notifyDataSetChanged.
	 */
	public void addDatas(List<OffLineOrderGoods> orderList) {
		this.orderGoodsList.addAll(orderList);
	}
	@Override
	public int getCount() {
		Log.d(TAG, "getCount:" + orderGoodsList.size());
		return orderGoodsList.size();
	}

	@Override
	public OffLineOrderGoods getItem(int position) {
		return orderGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_off_line_order_goods2, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		OffLineOrderGoods orderGoods = orderGoodsList.get(position);

		String codeStr = "优惠券码";
		// Numbering depends on the total count: with three entries, position 0 gets "优惠券码1:",
		// while a single entry gets "优惠券码:".
		if (getCount() > 1) {
			codeStr = codeStr + (position + 1);
		}
		holder.goodsCodeName.setText(codeStr + ":");
		// The code must have at least 12 characters, or substring throws. Example:
		// "1234567890123456" becomes "1234 5678 90123456", with no space before the part that
		// starts at index 12.
		holder.goodsCode.setText(orderGoods.getCode().substring(0,4) + " " +orderGoods.getCode().substring(4,8) + " "
		 + orderGoods.getCode().substring(8,12) + orderGoods.getCode().substring(12));

		return convertView;
	}


	static class ViewHolder {
		@BindView(R.id.goods_code_name)
		TextView goodsCodeName;
		@BindView(R.id.goods_code)
		TextView goodsCode;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			// The tag is what getView casts back when a row is recycled.
			view.setTag(this);
		}
	}
}
