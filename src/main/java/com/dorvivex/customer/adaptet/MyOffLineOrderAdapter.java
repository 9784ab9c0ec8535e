/*
 * Fills list rows with offline orders: the shop name, the goods or shop picture and name, the
 * total price, a status label and an action button that matches the status. getView reuses rows
 * through the holder stored in the view tag. Each time, it hides every action button and then
 * shows the one for the current status: pay, view code or evaluate. Both detail areas open the
 * order detail screen. A cancel flow asks for confirmation and then posts the order code through a
 * Volley queue shared by every instance. On success it removes the row from the backing list.
 */
package com.dorvivex.customer.adaptet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.CouponListActivity;
import com.dorvivex.customer.app.OffLineGoodsCommentActivity;
import com.dorvivex.customer.app.OffLineOrderDetailActivity;
import com.dorvivex.customer.app.PayMoneyActivity2;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.OffLineGoods;
import com.dorvivex.customer.bean.OffLineOrder;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.fragment.MyOffLineOrderFragment;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.CustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyOffLineOrderAdapter extends BaseAdapter {
	private final String TAG = "MyOrderAdapter";
	private List<OffLineOrder> orderList = new ArrayList<OffLineOrder>();
	private Activity activity;
	private Context mContext;
	private RequestQueue requestQueue;
	/**
	 * Static and created once, from the application context, so the queue does not hold on to any
	 * one activity.
	 */
	private static RequestQueue sharedRequestQueue;
	/**
	 * Shown while a cancel request is in flight and dismissed in both the success and the error
	 * callback.
	 */
	private ProgressDialog progressDialog;
	/**
	 * When set, evaluate starts the comment screen through this fragment so its result comes back
	 * to the fragment.
	 */
	private MyOffLineOrderFragment fragment;

	/**
	 * The given list is kept by reference, not copied, so addDatas and a successful cancel change
	 * the caller's list. All adapters share one Volley request queue.
	 */
	public MyOffLineOrderAdapter(Context context, ArrayList<OffLineOrder> orderVoList) {
		this.mContext = context;
		this.orderList = orderVoList;
		progressDialog = new ProgressDialog(context);
		progressDialog.setCanceledOnTouchOutside(false);
		requestQueue = getSharedRequestQueue(context);
	}

	/**
	 * Synchronized so that adapters built at the same time cannot each create a queue and
	 * overwrite the other's.
	 */
	private static synchronized RequestQueue getSharedRequestQueue(Context context) {
		if (sharedRequestQueue == null) {
			sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sharedRequestQueue;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setFragment(MyOffLineOrderFragment fragment) {
		this.fragment = fragment;
	}


	/**
	 * Only swaps the reference; it does not call notifyDataSetChanged, so the caller must refresh
	 * the list.
	 */
	public void setData(List<OffLineOrder> orderVoList) {
		this.orderList = orderVoList;
	}
	/**
	 * Appends in place to whatever list is current, which may be the caller's list. It does not
	 * notify either.
	 */
	public void addDatas(List<OffLineOrder> orderVoList) {
		this.orderList.addAll(orderVoList);
	}
	@Override
	public int getCount() {
		Log.d(TAG, "getCount:" + orderList.size());
		return orderList.size();
	}

	@Override
	public OffLineOrder getItem(int position) {
		return orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so ids shift after a cancelled order is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row gets its holder stored as the view tag; a recycled row reads it back from
		// the tag.
		if (convertView == null) {
			convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_my_off_line_order, null);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String orderStatus="";
		final OffLineOrder order = orderList.get(position);

		// The default color is set first because a recycled row may still be gray from a completed
		// or cancelled order.
		holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.viewfinder_laser));
		// Any status other than 0, 1, 2, 3 or -1 leaves the label empty.
		switch (order.getStatus()) {
			case 0:// 待付款
				orderStatus = "待付款";
				break;
			case 1:// 待使用
				orderStatus = "待使用";
				break;
			case 2:// 待评价
				orderStatus = "待评价";
				break;
			case 3:// 已完成
				orderStatus = "已完成";
				holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
				break;
			case -1:// 已取消
				holder.orderStatus.setTextColor(mContext.getResources().getColor(R.color.gray));
				orderStatus = "已取消";
				break;
		}
		holder.orderStatus.setText(orderStatus);

		OffLineGoods offLineGoods = order.getOffLineGoods();
		OffLineShop offLineShop = order.getShop();
		// Goods orders show the goods picture and name; otherwise the shop's picture and name take
		// their place.
		if (offLineGoods != null ){
			ImageLoader.getInstance().displayImage(Constant.imgurl(offLineGoods.getSmallImage()), holder.goodsImg, MyTool.getImageOptionsRound());
			holder.goodsName.setText(offLineGoods.getName());
		}else {
			ImageLoader.getInstance().displayImage(Constant.imgurl(offLineShop.getImage()), holder.goodsImg, MyTool.getImageOptionsRound());
			holder.goodsName.setText(offLineShop.getName());

		}
		holder.shopName.setText(offLineShop.getName());
		holder.goodsPrice.setText("总价: ¥" + order.getPayMoney());
		// The field is cleared when isgoods is not 1, so a recycled row does not keep an earlier
		// quantity.
		if (order.getIsgoods()== 1) {
			holder.goodsOptionInfo.setText("数量："  + order.getCount());
		}else {
			holder.goodsOptionInfo.setText("");
		}

		// Listeners are set again on every bind so that the captured order always matches this
		// position.
		holder.btnGoodsDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OffLineOrderDetailActivity.class);
				intent.putExtra("offLineOrder",order);
				mContext.startActivity(intent);
			}
		});
		holder.btnOrderDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, OffLineOrderDetailActivity.class);
				intent.putExtra("offLineOrder",order);
				mContext.startActivity(intent);
			}
		});
		// Every action button is hidden first, because a recycled row may still show buttons from
		// another status. btnCancel is never made visible here. Example: status 0 shows only pay,
		// while 3 and -1 show no button.
		holder.btnPay.setVisibility(View.GONE);
		holder.btnCancel.setVisibility(View.GONE);
		holder.btnEvaluate.setVisibility(View.GONE);
		holder.btnLookCode.setVisibility(View.GONE);

		if (order.getStatus() == 0) {// 待付款
			holder.btnPay.setVisibility(View.VISIBLE);
			holder.btnPay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					pay(order);
				}
			});
		}
		if (order.getStatus() == 1) {// 待使用
			holder.btnLookCode.setVisibility(View.VISIBLE);
			holder.btnLookCode.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, CouponListActivity.class);
					intent.putExtra("orderCode",order.getOrderCode());
					mContext.startActivity(intent);
				}
			});
		}
		if (order.getStatus() == 2) {// 待评价
			holder.btnEvaluate.setVisibility(View.VISIBLE);
			holder.btnEvaluate.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					evaluate(order);
				}
			});
		}
		return convertView;
	}

	private void pay(OffLineOrder offLineOrder) {
		Intent intent = new Intent();
		intent.setClass(mContext, PayMoneyActivity2.class);
		intent.putExtra("offLineOrder", offLineOrder);
		mContext.startActivity(intent);
	}

	/**
	 * The confirm button posts the cancel with the row position; the negative button has no
	 * listener and only closes the dialog.
	 */
	private void cancel(final OffLineOrder orderVo, final int position) {
		CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);

		ibuilder.setMessage("确定要取消订单吗？");
		ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				postCancelOrder(orderVo.getOrderCode(), position);
				dialog.dismiss();
			}
		});
		ibuilder.setNegativeButton(R.string.cancel, null);
		ibuilder.create().show();
	}

	private void evaluate(OffLineOrder order) {
		Intent intent = new Intent(mContext, OffLineGoodsCommentActivity.class);
		// The shop id is always sent; the goods id is sent only when the order has goods.
		intent.putExtra("shopId",order.getShop().getId());
		if (order.getOffLineGoods() != null) {
			intent.putExtra("offLineGoodsId", order.getOffLineGoods().getId());
		}
		intent.putExtra("orderCode",order.getOrderCode());

		// Request code 800 is what the fragment sees in its result callback.
		if (fragment != null) {
			fragment.startActivityForResult(intent,800);
		}else {
			mContext.startActivity(intent);
		}
	}


	// 取消订单
	private void postCancelOrder(final String orderCode, final int position) {

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("orderCode", orderCode);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The dialog is shown before the request is queued, and each callback path dismisses it.
		progressDialog.setMessage("正在取消订单...");
		progressDialog.show();

		LogUtil.d(jsonObject.toString());
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/order/cancel.json", jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						LogUtil.d(response.toString());
						Gson gson = new Gson();
						ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
						// Success is decided only by the string "success" in errorCode. Any other
						// code shows the server's message, and the list stays unchanged.
						if (returnData.getErrorCode().equals("success")) {
							// Removes the item at the position captured when the confirm dialog
							// was opened.
							orderList.remove(position);
							notifyDataSetChanged();
						} else {
							Toast.makeText(mContext, returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
						}
						progressDialog.dismiss();
					}
				}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				progressDialog.dismiss();
				// The message is chosen by the Volley error subclass; in Volley a
				// NoConnectionError is a NetworkError, so it gets the network message.
				if (volleyError instanceof TimeoutError) {
					Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
				} else if (volleyError instanceof ServerError) {
					Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
				} else if (volleyError instanceof NetworkError) {
					Toast.makeText(mContext, "网络异常异常", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(mContext, "未知异常", Toast.LENGTH_SHORT).show();
				}
				Log.e("onErrorResponse", volleyError.toString());
			}

		});
		// The queue is shared, so cancelling the tag "req" on it affects every request with that
		// tag, from any adapter.
		stringRequest.setTag("req");
		requestQueue.add(stringRequest);
	}

	/**
	 * Holds the row's child views, filled by ButterKnife, and stores itself in the row's tag so
	 * getView can find it again.
	 */
	static class ViewHolder {
		@BindView(R.id.itemImage)
		ImageView itemImage;
		@BindView(R.id.shop_name)
		TextView shopName;
		@BindView(R.id.order_status)
		TextView orderStatus;
		@BindView(R.id.btn_order_detail)
		LinearLayout btnOrderDetail;
		@BindView(R.id.btn_goods_detail)
		LinearLayout btnGoodsDetail;
		@BindView(R.id.goods_img)
		ImageView goodsImg;
		@BindView(R.id.goods_name)
		TextView goodsName;
		@BindView(R.id.goods_option_info)
		TextView goodsOptionInfo;
		@BindView(R.id.goods_price)
		TextView goodsPrice;
		@BindView(R.id.btn_cancel)
		TextView btnCancel;
		@BindView(R.id.btn_look_code)
		TextView btnLookCode;
		@BindView(R.id.btn_pay)
		TextView btnPay;
		@BindView(R.id.btn_evaluate)
		TextView btnEvaluate;


		ViewHolder(View view) {
			ButterKnife.bind(this, view);
			view.setTag(this);
		}
	}
}
