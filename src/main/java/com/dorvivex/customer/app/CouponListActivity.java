/*
 * Loads one offline order by the order code from the intent and lists the goods entries it
 * contains. The request is tagged so onStop can cancel it. If the progress dialog was still up at
 * that moment, the load was cut short and onRestart issues it again. A missing order code finishes
 * the activity before the queue, dialog or adapter are created. A server rejection or a network
 * error closes the screen with a toast.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.dorvivex.customer.adaptet.CouponListAdapter;
import com.dorvivex.customer.bean.OffLineOrder;
import com.dorvivex.customer.bean.OffLineOrderGoods;
import com.dorvivex.customer.json.OffLineOrderDetail;
import com.dorvivex.customer.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单优惠券列表 页面
 */

public class CouponListActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.list)
    ListView list;
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;
    /**
     * One list instance is shared with the adapter for the activity's lifetime; responses clear
     * and refill it in place and never replace it, so the adapter always sees the same object.
     */
    private List<OffLineOrderGoods> offLineOrderGoodsList = new ArrayList<OffLineOrderGoods>();
    private CouponListAdapter adapter;
    private String orderCode;
    /**
     * Set only when onStop interrupted a load whose progress dialog was still showing; read and
     * cleared by the next onRestart.
     */
    private boolean reloadOnRestart;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_list);
        ButterKnife.bind(this);
        tvTitle.setText("优惠券码");
        orderCode = getIntent().getStringExtra("orderCode");
        // Without an order code there is nothing to request. Finishing here skips creating
        // requestQueue, so later lifecycle callbacks must treat it as possibly null.
        if (orderCode == null) {
            Toast.makeText(this, "无订单号", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            requestQueue = Volley.newRequestQueue(this);
            progressDialog = new ProgressDialog(this);
            adapter = new CouponListAdapter(this, offLineOrderGoodsList);
            list.setAdapter(adapter);
            getOrderDetail(orderCode);
        }
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 无订单号时未创建请求队列
        if (requestQueue != null) {
            // Cancels only requests tagged "req", which is the tag given to the order-detail
            // request below.
            requestQueue.cancelAll("req");
            // progressDialog exists whenever requestQueue does, because both are created in the
            // same branch of onCreate. A showing dialog means no response has arrived yet, since
            // both listeners dismiss it.
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                reloadOnRestart = true;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flag is cleared before reloading, so one interrupted load produces exactly one
        // reload.
        if (reloadOnRestart) {
            reloadOnRestart = false;
            getOrderDetail(orderCode);
        }
    }

    /**
     * 获得订单详情
     */
    private void getOrderDetail(String orderCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
            // Asks for the offline order type. orderCode is not null here, because onCreate calls
            // this only when the extra was present.
            jsonObject.put("type", "offline");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("Loading");
        // The dialog is shown before the request is queued, and onStop relies on its visibility to
        // detect an unfinished load.
        progressDialog.show();
        String url = "http://appapi.example/rest/business/order/detail.json";
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("结果" + jsonObject.toString());
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        OffLineOrderDetail returnData = gson.fromJson(jsonObject.toString(), OffLineOrderDetail.class);
                        if (returnData.getErrorCode().equals("success")) {
                            OffLineOrder offLineOrder = returnData.getResult();
                            if (offLineOrder == null) {
                                Toast.makeText(getApplicationContext(), "获取订单失败", Toast.LENGTH_SHORT).show();
                            } else {
                                List<OffLineOrderGoods> list = offLineOrder.getOffLineOrderGoodsList();
                                // An empty or missing goods list still falls through to the clear
                                // below, so a reload that returns no goods also empties the rows
                                // shown before, besides showing the toast.
                                if (list==null || list.size()==0){
                                    Toast.makeText(getApplicationContext(), "订单无优惠劵信息", Toast.LENGTH_SHORT).show();
                                }
                                offLineOrderGoodsList.clear();
                                if (list != null) {
                                    offLineOrderGoodsList.addAll(list);
                                }
                                adapter.notifyDataSetChanged();
                            }
                        } else {
                            // A non-success code closes the screen. The toast uses the application
                            // context, so it still appears after finish().
                            finish();
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        // Every network failure also closes the screen. TimeoutError, ServerError
                        // and NetworkError each get their own message, and any other VolleyError
                        // gets a generic one.
                        finish();
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        LogUtil.e(volleyError.toString());
                    }
                });
        // This tag must match the one passed to cancelAll in onStop.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
