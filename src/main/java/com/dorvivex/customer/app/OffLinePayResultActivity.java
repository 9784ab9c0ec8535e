/*
 * Shows the outcome of an offline payment: the shop name, any points returned, the list of
 * purchased goods and a QR image built from the goods' codes. onCreate reads the order from the
 * "orderbean" extra and renders it at once through initData, then posts its order code to the
 * order-detail service. On a "success" reply the returned order replaces offLineOrder and initData
 * runs again, refilling the same list and adapter. Requests carry the tag "req" so onDestroy can
 * cancel them, and the detail button hands the current order to OffLineOrderDetailActivity and
 * closes this screen.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.dorvivex.customer.adaptet.MyOffLineOrderGoodsAdapter2;
import com.dorvivex.customer.bean.OffLineOrder;
import com.dorvivex.customer.bean.OffLineOrderGoods;
import com.dorvivex.customer.json.OffLineOrderDetail;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.NoScrollListview;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OffLinePayResultActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.shop_name)
    TextView shopName;
    @BindView(R.id.tv_return)
    TextView tvReturn;
    @BindView(R.id.img_code)
    ImageView imgCode;
    @BindView(R.id.noScrollListView)
    NoScrollListview noScrollListView;
    /**
     * Created only on the first initData call and bound to offLineOrderGoodsList; later refreshes
     * change that list in place and notify this same adapter.
     */
    private MyOffLineOrderGoodsAdapter2 adapter;

    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private OffLineOrder offLineOrder;
    /**
     * Shared with the adapter, so it is cleared and refilled rather than reassigned; a new list
     * object would not reach the adapter.
     */
    private List<OffLineOrderGoods> offLineOrderGoodsList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_off_linepayresult);
        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(this);
        // The "orderbean" extra must be present, because both the first render and the detail
        // request read from it.
        offLineOrder = (OffLineOrder) getIntent().getSerializableExtra("orderbean");
        progressDialog = new ProgressDialog(this);

        // Rendering the passed-in order before the request shows content while the dialog loads;
        // the server copy re-renders it later.
        initData();
        tvTitle.setText("支付結果");

        getOrderDetail(offLineOrder.getOrderCode());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests tagged "req" so their listeners do not touch views after
        // destroy, then stops the queue's threads.
        requestQueue.cancelAll("req");
        requestQueue.stop();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Needs the order to carry a shop; the name is read without a null check.
        shopName.setText(offLineOrder.getShop().getName());
        // The points line is shown only for a positive backXfb; zero or a negative value hides it.
        if (offLineOrder.getBackXfb() > 0) {
            tvReturn.setText("获得" + offLineOrder.getBackXfb() + "个线上积分");
            tvReturn.setVisibility(View.VISIBLE);
        } else {
            tvReturn.setVisibility(View.GONE);
        }
        offLineOrderGoodsList.clear();
        // Copies the order's goods into the adapter's list, so a refreshed order fully replaces
        // the old rows.
        offLineOrderGoodsList.addAll(offLineOrder.getOffLineOrderGoodsList());
        if (adapter == null) {
            adapter = new MyOffLineOrderGoodsAdapter2(this, offLineOrderGoodsList);
            noScrollListView.setAdapter(adapter);
        }

        StringBuffer codes = new StringBuffer("code://");
        for (OffLineOrderGoods offLineOrderGoods : offLineOrderGoodsList) {
            codes.append(offLineOrderGoods.getCode()).append(",");
        }

        LogUtil.d("优惠券1：" + codes);
        if (!"code://".equals(codes.toString())) {
            String code = codes.substring(0, codes.length() - 1);
            LogUtil.d("优惠券2：" + code);
            // Encodes the joined string as a 400 by 400 bitmap with no logo overlay.
            Bitmap bitmap = CodeUtils.createImage(code, 400, 400, null);
            imgCode.setImageBitmap(bitmap);
            imgCode.setVisibility(View.VISIBLE);
        } else {
            imgCode.setVisibility(View.GONE);
        }

        // Needed because the list was changed in place after the adapter was attached.
        adapter.notifyDataSetChanged();
    }

    @OnClick({R.id.img_back, R.id.btn_order_detail})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_order_detail:
                Intent intent = new Intent(this, OffLineOrderDetailActivity.class);
                // Passes the current order, which is the server copy once the detail request has
                // succeeded; finish removes this screen so Back skips it.
                intent.putExtra("offLineOrder", offLineOrder);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 获取订单详细
     */
    private void getOrderDetail(String orderCode) {

        // Request body carries the order code and the fixed type "offline".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("type", "offline");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The dialog stays up until one of the two listeners dismisses it.
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        String url = "http://api.example/rest/business/order/detail.json";
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject jsonObject) {

                LogUtil.d("结果" + jsonObject.toString());
                progressDialog.dismiss();

                Gson gson = new Gson();
                OffLineOrderDetail returnData = gson.fromJson(jsonObject.toString(), OffLineOrderDetail.class);
                // Only errorCode "success" replaces the order; any other code shows the server's
                // errorMsg in a toast and keeps the current display.
                if (returnData.getErrorCode().equals("success")) {
                    offLineOrder = returnData.getResult();
                    initData();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // The first matching Volley error type picks the toast text; any other error gets
                // the generic unknown-error message.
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

        // This tag is what onDestroy's cancelAll matches.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

}
