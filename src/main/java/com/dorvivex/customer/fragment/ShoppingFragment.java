/*
 * Shows the user's shopping cart as an expandable list grouped by shop, with pull-to-refresh, a
 * select-all toggle, a total label and a pay button. init wires the views, creates the Volley
 * queue and the adapter, registers with EventBus, and immediately starts a load. cartList posts
 * the user id, json2List turns the response into one CartBean per shop key, and the result goes to
 * ShoppingCartBiz and the adapter with every group expanded. Reloads also come from
 * pull-to-refresh, from EventBus string messages and from the fragment being shown again. The back
 * arrow's visibility follows a store id held in CINAPP and is re-checked on several lifecycle
 * callbacks.
 */
package com.dorvivex.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.MyExpandableListAdapter;
import com.dorvivex.customer.app.StoreDetailsActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.CartBean;
import com.dorvivex.customer.bean.GoodsBean;
import com.dorvivex.customer.bean.GoodsOptionBean;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.utils.ShoppingCartBiz;
import com.dorvivex.customer.widget.CustomRefreshDrawable;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingFragment extends Fragment {

	private TextView tv_count_money;
	private TextView tv_count;
	private ImageView rb_store_all;

	/**
	 * Single list instance shared with ShoppingCartBiz and the adapter; each successful load
	 * clears it and refills it in place.
	 */
	private List<CartBean> list = new ArrayList<>();

	private RequestQueue requestQueue;

	private MyExpandableListAdapter adapter;

	private Button btnPay;

	ExpandableListView lv_cart;

	PullRefreshLayout rl_cart;

	PullRefreshLayout.OnRefreshListener listener;

	List<CartBean> cartList = new ArrayList<CartBean>();

	private int count = 0;
	private float price = 0;

	private LinearLayout rb_store_all_line;

	private ImageView img_back;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the XML root's layout params are not resolved against a
		// container.
		View view = inflater.inflate(R.layout.fragment_shopping, null);
		init(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Pairs with the register call in init, which runs from onCreateView, so each created view
		// registers once and unregisters once.
		EventBus.getDefault().unregister(this);
		// The queue is created in init, so a recreated view gets a fresh queue after this one is
		// stopped.
		requestQueue.stop();
	}

	/**
	 * Called on the main thread for String events; both recognised messages trigger the same
	 * reload, and any other message is only logged.
	 */
	public void onEventMainThread(String msg) {
		String s = "onEventMainThread收到了消息：" + msg;
		Log.d("msg", s);
		if(msg.equals("inlinepayresult")){
			cartList();
		}else if (msg.equals("refresh")){
			cartList();
		}
	}

	private void init(View view) {
		EventBus.getDefault().register(this);

		requestQueue = Volley.newRequestQueue(getActivity());
		img_back = (ImageView) view.findViewById(R.id.img_back);
		img_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The stored id is reset to -1 before the store page opens, so later visibility
				// checks hide the arrow. For example, a stored 12 opens store 12 and leaves -1
				// behind.
				long id = CINAPP.getInstance().getTocartId();
				CINAPP.getInstance().setTocartId(-1);
				Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
				intent.putExtra("id", id);
				startActivity(intent);
			}
		});
		// A stored id of 0 or more shows the back arrow; -1, the reset value used above, hides it.
		if(CINAPP.getInstance().getTocartId()>-1){
			img_back.setVisibility(View.VISIBLE);
		}else{
			img_back.setVisibility(View.GONE);
		}

		tv_count_money = (TextView) view.findViewById(R.id.tv_count_money);
		tv_count = (TextView) view.findViewById(R.id.tv_count);
		rb_store_all = (ImageView) view.findViewById(R.id.rb_store_all);
		rb_store_all_line = (LinearLayout) view.findViewById(R.id.rb_store_all_line);
		btnPay = (Button) view.findViewById(R.id.btn_Pay);

		lv_cart = (ExpandableListView) view.findViewById(R.id.lv_cart);

		adapter = new MyExpandableListAdapter(getActivity(), requestQueue);

		lv_cart.setAdapter(adapter);

		adapter.setOnShoppingCartChangeListener(new MyExpandableListAdapter.OnShoppingCartChangeListener() {
			@Override
			public void onDataChange(String selectCount, String selectMoney) {
				// 刷新底部合计金额与结算数量
				final String countMoney;
				String countGoods;
				ShoppingCartBiz.getGoodsCount();
				// The adapter supplies both totals as strings, which are inserted verbatim. For
				// example, selectMoney "25.50" and selectCount "2" fill the total label with 25.50
				// and the pay button with 2.
				countMoney = String.format("合计：¥%s", selectMoney);
				countGoods = String.format("结算(%s)", selectCount);
				tv_count_money.setText(countMoney);
				btnPay.setText(countGoods);

			}

			@Override
			public void onSelectItem(boolean isSelectedAll) {

				// The adapter reports whether every item is selected, and checkItem updates the
				// select-all icon to match.
				ShoppingCartBiz.checkItem(isSelectedAll, rb_store_all);

			}
		});

		// Select-all and pay share the adapter's listener, so both actions are handled inside the
		// adapter; if it returns null, neither view gets a click handler.
		View.OnClickListener adapterListener = adapter.getAdapterListener();
		if (adapterListener != null) {
			rb_store_all.setOnClickListener(adapter.getAdapterListener());
			btnPay.setOnClickListener(adapter.getAdapterListener());
		}

		// Removes the default expand/collapse arrow drawn beside each shop group.
		lv_cart.setGroupIndicator(null);
		lv_cart.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
				// Returning true consumes group clicks, so a shop group cannot be collapsed and
				// stays as expanded by cartList.
				return true; // 一定要true
			}
		});

		rl_cart = (PullRefreshLayout) view.findViewById(R.id.rl_cart);

		listener = new PullRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				cartList();
			}
		};
		rl_cart.setOnRefreshListener(listener);
		rl_cart.setRefreshDrawable(new CustomRefreshDrawable(getContext(), rl_cart));
		// The spinner start is deferred to the view's message queue, while the load itself starts
		// directly below.
		rl_cart.post(new Runnable() {
			@Override
			public void run() {
				rl_cart.setRefreshing(true);
			}
		});
		// Calling the listener directly starts the first load without waiting for a user pull.
		listener.onRefresh();
	}

	@Override
	public void onResume() {
		super.onResume();

		Log.e("fragment", "onResume");
		// Each resume shows the select-all icon in its unselected image.
		rb_store_all.setImageResource(R.drawable.xuanze1png);
		if(CINAPP.getInstance().getTocartId()>-1){
			img_back.setVisibility(View.VISIBLE);
		}else{
			img_back.setVisibility(View.GONE);
		}

        // Umeng page tracking; onPageStart here pairs with onPageEnd in onPause.
        MobclickAgent.onPageStart("ShoppingFragment");

    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("ShoppingFragment");

    }

	@Override
	public boolean getUserVisibleHint() {
		Log.e("fragment", "getUserVisibleHint");
		rb_store_all.setImageResource(R.drawable.xuanze1png);
		if(CINAPP.getInstance().getTocartId()>-1){
			img_back.setVisibility(View.VISIBLE);
		}else{
			img_back.setVisibility(View.GONE);
		}
		return super.getUserVisibleHint();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		rb_store_all.setImageResource(R.drawable.xuanze1png);
		if (!hidden) {
			Log.e("fragment", "onHiddenChanged");
			if(CINAPP.getInstance().getTocartId()>-1){
				img_back.setVisibility(View.VISIBLE);
			}else{
				img_back.setVisibility(View.GONE);
			}
			cartList();
		}
	}

	// 加载购物车信息
	private void cartList() {
		// The body is an object with a single userId entry; if building it fails, the error is
		// only printed and the request is still sent.
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", CINAPP.getInstance().getUserId());
			Log.e("CART_LIST.param", jsonObject.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
				"https://appapi.example/rest/business/cart/list.json", jsonObject,
				new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject jsonObject) {
						Log.e("CART_LIST", jsonObject.toString());
						Gson gson = new Gson();
						ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
						// Only the errorCode "success" replaces the cart contents; any other code
						// leaves the current list on screen.
						if (returnData.getErrorCode().equals("success")) {
							list.clear();
							// json2List returns a new list, so the shared list keeps its identity
							// while its contents are swapped.
							list.addAll(json2List(jsonObject.toString()));

							ShoppingCartBiz.updateShopList(list);

							adapter.setList(list);
							adapter.notifyDataSetChanged();

							// Runs after setList and the first notify, so the group indices refer
							// to the freshly loaded shops.
							for (int i = 0; i < list.size(); i++) {
								lv_cart.expandGroup(i);
							}

							adapter.notifyDataSetChanged();

						}
						// Stops the spinner whether or not the errorCode was "success".
						rl_cart.setRefreshing(false);
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						Log.e("CART_LIST.e", volleyError.toString());
						// A network or HTTP failure also stops the spinner and leaves the previous
						// cart shown.
						rl_cart.setRefreshing(false);
					}
				});
		requestQueue.add(stringRequest);
	}

	/**
	 * Expects result.otherData to be an object whose keys are shop names, each mapping to an array
	 * of cart lines. For example, otherData {"ShopA":[a,b]} yields one CartBean named ShopA
	 * holding two GoodsBean entries.
	 */
	private List<CartBean> json2List(String jsonString) {
		List<CartBean> list = new ArrayList<>();
		try {
			JSONObject object = new JSONObject(jsonString).getJSONObject("result");
			JSONObject jsonObjs = object.getJSONObject("otherData");
			Iterator mKeyIt = jsonObjs.keys();
			while (mKeyIt.hasNext()) {
				CartBean bean = new CartBean();
				// Concatenating with an empty string turns the raw Iterator element into a String
				// key.
				String key = "" + mKeyIt.next();
				bean.setShopName(key);
				JSONArray array = jsonObjs.getJSONArray(key);
				List<GoodsBean> list1 = new ArrayList<GoodsBean>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObj = array.getJSONObject(i);
					GoodsBean goodsBean = new GoodsBean();
					// cartId is the cart line's own id, while setId takes the product id from the
					// nested goods object.
					goodsBean.setCartId(jsonObj.getInt("id"));
					goodsBean.setId(jsonObj.getJSONObject("goods").getInt("id"));
					goodsBean.setName(jsonObj.getJSONObject("goods").getString("name"));
					goodsBean.setImage(jsonObj.getJSONObject("goods").getString("smallImage"));
					goodsBean.setDispatchPrice(Float
							.valueOf(jsonObj.getJSONObject("goods").getString("dispatchPrice")));
					goodsBean.setShopId(jsonObj.getJSONObject("goods").getJSONObject("shop").getLong("id"));
					GoodsOptionBean optionBean = new GoodsOptionBean();
					// With a lineGoodsOption, price, option id, title, stock and xfb all come from
					// that option. Otherwise the price comes from the line's salesPrice, the title
					// from goodsOptionInfo, and the remaining fields from goods, with the option
					// id set to the goods id.
					if (jsonObj.has("lineGoodsOption")) {
						goodsBean.setPrice(Float.valueOf(jsonObj.getJSONObject("lineGoodsOption").getString(
								"salesPrice")));
						optionBean.setId(jsonObj.getJSONObject("lineGoodsOption").getInt("id"));
						optionBean.setTitle(jsonObj.getJSONObject("lineGoodsOption").getString("title"));
						optionBean.setStock(jsonObj.getJSONObject("lineGoodsOption").getInt("stock"));
						optionBean.setSalesPrice(Float.valueOf(jsonObj.getJSONObject("lineGoodsOption").getString(
								"salesPrice")));
						optionBean.setXfb(Float.valueOf(jsonObj.getJSONObject("lineGoodsOption").getString("xfb")));
					} else {
						goodsBean.setPrice(Float.valueOf(jsonObj.getString("salesPrice")));
						optionBean.setId(jsonObj.getJSONObject("goods").getInt("id"));
						optionBean.setTitle(jsonObj.getString("goodsOptionInfo"));
						optionBean.setStock(jsonObj.getJSONObject("goods").getInt("stock"));
						optionBean.setSalesPrice(Float.valueOf(jsonObj.getJSONObject("goods").getString(
								"salesPrice")));
						optionBean.setXfb(Float.valueOf(jsonObj.getJSONObject("goods").getString("xfb")));
					}
					goodsBean.setOptionBean(optionBean);
					// Quantity of this cart line.
					goodsBean.setCount(jsonObj.getInt("count"));
					list1.add(goodsBean);
				}
				bean.setGoods(list1);
				// A shop is added only after all of its lines parse.
				list.add(bean);
			}

		} catch (JSONException e) {
			// A missing key or wrong type ends parsing. Shops already added are returned, and the
			// shop being parsed at the time is dropped.
			e.printStackTrace();
			Log.e("expetion", e.toString());
			Log.e("expetion", e.getMessage());
		}
		return list;
	}

}
