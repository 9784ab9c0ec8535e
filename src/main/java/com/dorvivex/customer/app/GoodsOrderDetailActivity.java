/*
 * Shows the details of one order. It reads the LineTotalOrder passed under "orderbean" and fills
 * the name and address lines from its address info. It then POSTs the order code to the
 * order-detail endpoint and binds the returned line-order list to the list view. initView must run
 * before initData, because initData writes into the views that initView looks up.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.GoodsOrderDetailAdapter;
import com.dorvivex.customer.bean.LineTotalOrder;
import com.dorvivex.customer.json.OrderDetailResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.widget.ExpandListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsOrderDetailActivity extends BaseActivity implements View.OnClickListener{
    private ImageView imgBack;
    private TextView tvAddUsername, tvAddAddress, tvGoodscount2, tvGoodsprice2;
    private RequestQueue requestQueue;
    GoodsOrderDetailAdapter goodsOrderDetailAdapter;
    ExpandListView lv_goods_order;
    private LineTotalOrder orderResultBean;

    private int count = 0;
    private double pprice = 0;
    private double pxfb = 0;
    private double ptjb = 0;
    private double pxsb = 0;
    List<OrderDetailResult.ResultBean.LineOrderListBean> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_detail);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
        // GoodsOrderPreActivity.onEventMainThread finishes itself on exactly this string, so
        // leaving this screen also closes a still-registered order confirmation screen.
        EventBus.getDefault().post("inlinepayresult");
    }

    private void initView() {

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvAddUsername = (TextView) findViewById(R.id.tv_add_username);
        tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        tvGoodscount2 = (TextView) findViewById(R.id.tv_goodscount2);
        tvGoodsprice2 = (TextView) findViewById(R.id.tv_goodsprice2);
        lv_goods_order = (ExpandListView) findViewById(R.id.lv_goods_order);

    }

    private void initData() {
        requestQueue = Volley.newRequestQueue(this);

        // The order must have been put into the intent as a Serializable under "orderbean", as
        // GoodsOrderPreActivity does; otherwise the cast result is null and the next line fails.
        orderResultBean = (LineTotalOrder) getIntent().getSerializableExtra("orderbean");

        // "[$]" is a regex character class, so '$' is matched literally rather than as an end
        // anchor. For example, "Name$Phone$City@Street" gives three parts: the name line becomes
        // "Name Phone" and the address becomes "City Street". At least three parts are expected.
        String[] infos = orderResultBean.getAddressInfo().split("[$]");
        tvAddUsername.setText(infos[0] + " " + infos[1]);
        tvAddAddress.setText(infos[2].replace("@", " "));

        getOrder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body is a fixed "inline" type plus the order code taken from the passed order.
            jsonObject.put("type", "inline");
            jsonObject.put("orderCode", orderResultBean.getOrderCode());
            Log.e("getOrder.params", jsonObject.toString());
        } catch (Exception e) {
            Log.e("exception", e.getMessage());
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.shop.example/rest/business/order/detail.json",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("getOrder", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                // The list is bound only when errorCode is "success". Any other code, or a Volley
                // error, leaves the list empty with only a log entry.
                if (returnData.getErrorCode().equals("success")) {
                    OrderDetailResult result = gson.fromJson(jsonObject.toString(), OrderDetailResult.class);
                    // The field is replaced by the server's list rather than appended to, and a
                    // new adapter is built around it each time.
                    list = result.getResult().getLineOrderList();
                    goodsOrderDetailAdapter = new GoodsOrderDetailAdapter(GoodsOrderDetailActivity.this,list);
                    lv_goods_order.setAdapter(goodsOrderDetailAdapter);

                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

}
