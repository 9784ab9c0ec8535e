/*
 * Shows the outcome of a points order that arrives as the "orderbean" extra. The title is first
 * set from the status of the order passed in, then the order is fetched again by id, and the title
 * is redrawn from the server copy when the reply arrives. The two buttons open either the points
 * ledger for the order's points type or the points market, and each closes this screen.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivex.customer.bean.IntegralOrder;
import com.dorvivex.customer.bean.ResultVo;
import com.dorvivex.customer.tools.LogUtil;

import java.lang.reflect.Type;

import org.json.JSONObject;

public class IntegralPayResultActivity extends AppCompatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_result)
    ImageView imgResult;
    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_result_msg)
    TextView tvResultMsg;
    @BindView(R.id.btn_look_balance)
    Button btnLookBalance;
    @BindView(R.id.btn_back_market)
    Button btnBackMarket;

    private RequestQueue requestQueue;
    private IntegralOrder integralOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_pay_result);
        ButterKnife.bind(this);
        // The order extra is dereferenced right away, both for the detail request and in initData,
        // so callers must always supply it.
        integralOrder = (IntegralOrder) getIntent().getSerializableExtra("orderbean");
        initView();
        // The request runs asynchronously, so initData on the next line still renders the order
        // that was passed in. The server copy replaces it later in the response callback.
        postOrderDetail(integralOrder.getId());
        initData();
    }

    private void initData() {
       // A status of 1 shows the success title; every other status shows the failure title.
       if (integralOrder.getStatus()==1){
           tvTitle.setText("支付成功");
       }else {
           tvTitle.setText("支付失败");
       }
    }

    private void initView() {
        requestQueue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // A filter that accepts every request cancels all of them, so Volley delivers no late
            // response to a destroyed activity. Only then is the queue stopped.
            requestQueue.cancelAll(new RequestQueue.RequestFilter() {
                @Override
                public boolean apply(Request<?> request) {
                    return true;
                }
            });
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_back, R.id.btn_look_balance, R.id.btn_back_market})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_look_balance:
                Intent intent1 = new Intent(getApplicationContext(), IntegralActivity.class);
                int type;
                // Points type 1 opens the recommendation ledger, 2 the online ledger, and any
                // other value the offline ledger.
                if (integralOrder.getIntegralType() == 1) {
                    type = IntegralActivity.TYPE_RECOMMEND;
                } else if (integralOrder.getIntegralType() == 2) {
                    type = IntegralActivity.TYPE_LINE;
                } else {
                    type = IntegralActivity.TYPE_OFF_LINE;
                }
                intent1.putExtra("type", type);
                startActivity(intent1);
                finish();
                break;
            case R.id.btn_back_market:
                Intent intent = new Intent(this,PointsMarketActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    private void postOrderDetail(Long orderId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.example/rest/business/integral/transactionOrderDetail.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("余额支付结果：" + jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<IntegralOrder>>() {
                        }.getType();
                        ResultVo<IntegralOrder> returnData = gson.fromJson(jsonObject.toString(), type);
                        // On success the fresh order replaces the old one and the title is
                        // redrawn. On failure the title keeps showing the status of the order that
                        // was passed in.
                        if (returnData.getErrorCode().equals("success")) {
                            integralOrder = returnData.getResult();
                            initData();
                        } else {
                            Toast.makeText(IntegralPayResultActivity.this.getApplicationContext(),
                                    "查询订单失败：" + returnData.getErrorMsg(),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("onErrorResponse", volleyError.toString());
                    }
                });
        requestQueue.add(stringRequest);
    }
}
