/*
 * Shows the user's shopping cart grouped by shop, loads it from the server with a Volley POST, and
 * turns the user's selection into an order request. init wires the views and starts the first
 * load. cartList sends the request and json2List turns the response into CartBean groups. The
 * shared list field is refilled in place, so the CartListAdapter built over it redraws on
 * notifyDataSetChanged. EventBus messages and re-showing the fragment trigger further reloads,
 * while the application singleton's tocartId decides whether a back arrow to a store page is shown
 * and is reset to -1 once that arrow is used.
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
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.CartListAdapter;
import com.dorvivex.customer.app.GoodsOrderPreActivity;
import com.dorvivex.customer.app.StoreDetailsActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.CartBean;
import com.dorvivex.customer.bean.GoodsBean;
import com.dorvivex.customer.bean.GoodsOptionBean;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShoppingFragmentBackup extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container. init has to run here because it needs the views found in this hierarchy.
        View view = inflater.inflate(R.layout.fragment_shopping, null);
        init(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in init. The queue stopped here is the one created there,
        // so requests still waiting in it are not dispatched after the view is gone.
        EventBus.getDefault().unregister(this);
        requestQueue.stop();
    }


    /**
     * 收到的消息
     *
     * @param msg 消息内容
     */
    public void onEventMainThread(String msg) {
        // EventBus delivers String posts here on the main thread. Both recognised messages reload
        // the cart the same way, and any other text is only logged.
        String s = "onEventMainThread收到了消息：" + msg;
        Log.d("msg", s);
        if (msg.equals("inlinepayresult")) {
            cartList();

        } else if (msg.equals("refresh")) {
            cartList();
        }
    }

    /**
     * Shared with the adapter built in init. cartList() replaces the contents of this object
     * rather than the reference, so the adapter keeps seeing the current rows.
     */
    private List<CartBean> list = new ArrayList<CartBean>();
    /**
     * Created in init, handed to the adapter as well, and stopped in onDestroyView.
     */
    private RequestQueue requestQueue;
    private CartListAdapter adapter;
    private CheckBox rb_store_all;
    private LinearLayout rb_store_all_line;
    private Button btnPay;
    PullRefreshLayout rl_cart;
    LoadMoreListView lv_cart;
    PullRefreshLayout.OnRefreshListener listener;
    private ImageView img_back;

    /**
     * 界面初始化
     *
     * @param view 布局
     */
    private void init(View view) {
        EventBus.getDefault().register(this);
        requestQueue = Volley.newRequestQueue(getActivity());
        img_back = (ImageView) view.findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the store id stored before the cart was opened, then resets it to -1, so
                // the arrow hides at the next visibility check.
                long id = CINAPP.getInstance().getTocartId();
                CINAPP.getInstance().setTocartId(-1L);
                Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
                intent.putExtra("id", id);
                startActivity(intent);
            }
        });
        // -1 means there is no store to return to; any larger value shows the arrow.
        if (CINAPP.getInstance().getTocartId() > -1) {
            img_back.setVisibility(View.VISIBLE);
        } else {
            img_back.setVisibility(View.GONE);
        }
        rb_store_all = (CheckBox) view.findViewById(R.id.rb_store_all);
        rb_store_all.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Selects or clears every row through the adapter. adapter is assigned later in
                // init, before any tap can reach this listener.
                adapter.checkAll(isChecked);

            }
        });
        rb_store_all_line = (LinearLayout) view.findViewById(R.id.rb_store_all_line);
        rb_store_all_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row around the box flips it, which fires the listener above.
                rb_store_all.setChecked(!rb_store_all.isChecked());
            }
        });
        // 下单
        btnPay = (Button) view.findViewById(R.id.btn_Pay);
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // cartList is a field reused across taps, so it is emptied before the selection is
                // rebuilt.
                cartList.clear();
                for (int i = 0; i < list.size(); i++) {
                    CartBean cartBean = list.get(i);
                    // Checked state is kept by the adapter, so rows scrolled out of view count too.
                    if (adapter.isChecked(cartBean)) {
                        cartList.add(list.get(i));
                    } else {
                        // A shop that is not wholly checked is copied with only its checked goods.
                        // For a shop holding goods A, B and C with only B checked, the copy keeps
                        // the shop's id and name and holds [B]. With none checked, the copy is not
                        // added.
                        List<GoodsBean> goodsBeanList = cartBean.getGoods();
                        CartBean cBean = new CartBean();
                        cBean.setId(cartBean.getId());
                        cBean.setShopName(cartBean.getShopName());
                        List<GoodsBean> gbList = new ArrayList<GoodsBean>();
                        cBean.setGoods(gbList);

                        for (int j = 0; j < goodsBeanList.size(); j++) {

                            GoodsBean goodsBean = goodsBeanList.get(j);
                            if (adapter.isChecked(goodsBean)) {
                                gbList.add(goodsBean);
                            }
                        }
                        if (gbList.size() > 0) {
                            cBean.setGoods(gbList);
                            cartList.add(cBean);
                        }
                    }
                }
                // An empty selection only shows a toast and stays on this screen.
                if (cartList.size() == 0) {
                    Toast.makeText(getActivity(), "请先选择一个订单哟！", Toast.LENGTH_LONG).show();
                } else {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), GoodsOrderPreActivity.class);
                    intent.putExtra("from", "cart");
                    // The declared type is List, so the cast is needed for putExtra. The object
                    // behind it is an ArrayList.
                    intent.putExtra("params", (Serializable) cartList);
                    startActivity(intent);
                }
            }
        });

        // 商品列表
        lv_cart = (LoadMoreListView) view.findViewById(R.id.lv_cart);
        // Built over the same list object that cartList() refills.
        adapter = new CartListAdapter(getActivity(), list, lv_cart, requestQueue);
        lv_cart.setAdapter(adapter);

        // 下拉刷新
        rl_cart = (PullRefreshLayout) view.findViewById(R.id.rl_cart);
        listener = new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                cartList();
            }
        };
        rl_cart.setOnRefreshListener(listener);
        rl_cart.setRefreshDrawable(new CustomRefreshDrawable(getContext(), rl_cart));
        // Posted so the spinner is turned on once the layout is attached. The load itself is
        // started by the direct call below, not by this.
        rl_cart.post(new Runnable() {
            @Override
            public void run() {
                rl_cart.setRefreshing(true);
            }
        });
        // 立即进行刷新
        listener.onRefresh();


    }

    /**
     * Selection passed to the order screen. It is rebuilt on each pay tap.
     */
    List<CartBean> cartList = new ArrayList<CartBean>();
    private boolean isFresh = true;
    private int totalCount = 0;
    private int currentPage = 0;
    private int size = 0;
    private int count=0;
    private float price = 0;

    @Override
    public void onResume() {
        super.onResume();
        Log.e("fragment", "onResume");

        // Rechecked on every resume, because the value is read from the application singleton and
        // not kept in this fragment.
        if (CINAPP.getInstance().getTocartId() > -1) {
            img_back.setVisibility(View.VISIBLE);
        } else {
            img_back.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        Log.e("fragment", "getUserVisibleHint");
        // Runs the same arrow check whenever the hint is read. img_back is assigned in init, so
        // this relies on the view already existing.
        if (CINAPP.getInstance().getTocartId() > -1) {
            img_back.setVisibility(View.VISIBLE);
        } else {
            img_back.setVisibility(View.GONE);
        }
        return super.getUserVisibleHint();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only on becoming visible: the arrow is rechecked and the cart is reloaded.
        if (!hidden) {
            Log.e("fragment", "onHiddenChanged");
            if (CINAPP.getInstance().getTocartId() > -1) {
                img_back.setVisibility(View.VISIBLE);
            } else {
                img_back.setVisibility(View.GONE);
            }
            cartList();

        }
    }

    /**
     * 购物车列表查询
     */
    private void cartList() {


        // The request body is {"userId": ...}. If put fails, the exception is printed and the body
        // is sent as it stands.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            Log.e("CART_LIST.param", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Volley delivers both callbacks on the main thread, so they can touch the views directly.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.example/rest/business/cart/list.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("CART_LIST", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);

                        // Only errorCode "success" updates the screen. Any other code stops the
                        // spinner and shows a message.
                        if (returnData.getErrorCode().equals("success")) {

                            // Refilled in place so the adapter, which holds this same list, shows
                            // the new rows.
                            list.clear();
                            list.addAll(json2List(jsonObject.toString()));
                            ArrayList<Boolean> temp_isSelected = new ArrayList<Boolean>();
                            for (int i = 0; i < list.size(); i++) {
                                temp_isSelected.add(i, false);
                            }
                            adapter.notifyDataSetChanged();
                            rl_cart.setRefreshing(false);
                            lv_cart.notifyMoreFinish(false);
                        } else {
                            rl_cart.setRefreshing(false);
                            if (getActivity() != null) {
                                Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors are logged, the spinner is stopped and a message is shown. The list and
                // the load-more footer are left as they were.
                volleyError.printStackTrace();
                Log.e("CART_LIST.e", volleyError.toString());
                rl_cart.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Reads result.otherData, an object keyed by shop name whose values are arrays of cart lines.
     * It yields one CartBean per key and one GoodsBean per line. The local list shadows the field,
     * so the field is not changed here.
     */
    private List<CartBean> json2List(String jsonString) {

        List<CartBean> list = new ArrayList<CartBean>();

        try {

            JSONObject jsonObjs = new JSONObject(jsonString).getJSONObject("result").getJSONObject("otherData");

            Iterator iterator = jsonObjs.keys();
            while (iterator.hasNext()) {
                CartBean bean = new CartBean();
                String key = iterator.next() + "";
                bean.setShopName(key);
                JSONArray array = jsonObjs.getJSONArray(key);
                List<GoodsBean> list1 = new ArrayList<GoodsBean>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject jsonObj = array.getJSONObject(i);
                    GoodsBean goodsBean = new GoodsBean();
                    goodsBean.setCartId(jsonObj.getInt("id"));
                    goodsBean.setId(jsonObj.getJSONObject("goods").getInt("id"));
                    goodsBean.setName(jsonObj.getJSONObject("goods").getString("name"));
                    goodsBean.setImage(jsonObj.getJSONObject("goods").getString("smallImage"));
                    // Prices arrive as strings and are parsed with Float.valueOf. A value that is
                    // not a number throws NumberFormatException, which the catch below does not
                    // handle.
                    goodsBean.setPrice(Float.valueOf(jsonObj.getJSONObject("lineGoodsOption").getString("salesPrice")));
                    goodsBean.setDispatchPrice(Float.valueOf(jsonObj.getJSONObject("goods").getString("dispatchPrice")));
                    goodsBean.setShopId(jsonObj.getJSONObject("goods").getJSONObject("shop").getLong("id"));
                    GoodsOptionBean optionBean = new GoodsOptionBean();
                    optionBean.setId(jsonObj.getJSONObject("lineGoodsOption").getInt("id"));
                    optionBean.setTitle(jsonObj.getJSONObject("lineGoodsOption").getString("title"));
                    optionBean.setStock(jsonObj.getJSONObject("lineGoodsOption").getInt("stock"));
                    optionBean.setSalesPrice(Float.valueOf(jsonObj.getJSONObject("lineGoodsOption").getString("salesPrice")));
                    optionBean.setXfb(Float.valueOf(jsonObj.getJSONObject("lineGoodsOption").getString("xfb")));
                    goodsBean.setOptionBean(optionBean);
                    goodsBean.setCount(jsonObj.getInt("count"));
                    list1.add(goodsBean);
                }
                bean.setGoods(list1);
                // A shop is added only after all its lines parse, so a JSONException partway
                // through drops that shop. With shops X and Y, where Y's second line lacks count,
                // the result holds only X.
                list.add(bean);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("expetion", e.toString());
            Log.e("expetion", e.getMessage());
        }
        // After a failure, the shops finished before the error are returned. If result or
        // otherData is absent, the list is empty.
        return list;
    }
}
