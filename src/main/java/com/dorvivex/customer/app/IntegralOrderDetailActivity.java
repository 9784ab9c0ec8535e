/*
 * Loads one points trade order from the server and shows its fields in a detail screen. onCreate
 * reads the "type" and "id" extras, binds the views, then posts a runnable that starts the first
 * fetch and shows the refresh spinner; pulling to refresh fetches again. postData uses type to
 * pick one of two POST endpoints. Each success callback parses the reply into
 * ResultVo<IntegralOrder>, stores the result in integralOrder and calls initData to fill the
 * views. type also decides whether the seller's or the buyer's nick name is shown.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.IntegralOrder;
import com.dorvivex.customer.bean.ResultVo;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class IntegralOrderDetailActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_points_type)
    ImageView imgPointsType;
    @BindView(R.id.tv_points_type)
    TextView tvPointsType;
    @BindView(R.id.tv_order_code)
    TextView tvOrderCode;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_unit_price)
    TextView tvUnitPrice;
    @BindView(R.id.tv_release_time)
    TextView tvReleaseTime;
    @BindView(R.id.tv_finish_time)
    TextView tvFinishTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;

    @BindView(R.id.tv_nick_name_lb)
    TextView tvNickNameLb;
    /**
     * Taken from the "id" extra, which defaults to 0 when absent; sent as orderId when type is 0,
     * otherwise as integralTransactionId.
     */
    private Long id;
    private RequestQueue requestQueue;
    /**
     * Null until the first successful response; each later success replaces it, and initData reads
     * it.
     */
    private IntegralOrder integralOrder;
    /**
     * Formats to minute precision; it is only used from onCreate and Volley's response callbacks,
     * which Volley delivers on the main thread.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    /**
     * 0 selects the order-id lookup and the seller label; any other value selects the transaction
     * lookup and the buyer label.
     */
    private int type=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_order_detail);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        type = intent.getIntExtra("type",0);
        id = intent.getLongExtra("id",0l);
        // initView must run before postData, because it creates requestQueue, which postData uses.
        initView();
        // integralOrder is still null at this point, so this call changes nothing and the views
        // keep their layout text until a response arrives.
        initData();

        // Posting to the view's queue runs the fetch and turns on the spinner after onCreate
        // returns rather than inside it.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                postData();
                refreshLayout.setRefreshing(true);
            }
        });
    }

    private void initData() {

        // Guards the call from onCreate and any call made before an order has been received.
        if (integralOrder != null) {
            int integralType = integralOrder.getIntegralType();
            String integralTypeStr = "";
            // Defaults cover an integralType other than 1, 2 or 3: the recommend-points icon with
            // an empty label.
            int imgId = R.mipmap.ic_integral_tjjf;
            if (integralType == 1) {
                integralTypeStr = "推荐积分";
                imgId = R.mipmap.ic_integral_tjjf;
            } else if (integralType == 2) {
                integralTypeStr = "线上积分";
                imgId = R.mipmap.ic_integral_xsjf;
            } else if (integralType == 3) {
                integralTypeStr = "线下积分";
                imgId = R.mipmap.ic_integral_xxjf;
            }
            tvPointsType.setText(integralTypeStr);
            imgPointsType.setImageResource(imgId);
            tvOrderCode.setText(integralOrder.getOrderCode());
            tvNum.setText(integralOrder.getIntegralCount() + "个");
            tvPrice.setText(integralOrder.getTotalPrice() + "元");
            tvUnitPrice.setText(integralOrder.getUnitPrice() + "元");
            // The dates are passed to Date as epoch milliseconds; when one is null that view keeps
            // whatever text it already had, including text from an earlier refresh.
            if (integralOrder.getCreateDate() != null) {
                tvReleaseTime.setText(sdf.format(new Date(integralOrder.getCreateDate())));
            }
            if (integralOrder.getPayDate() != null) {
                tvFinishTime.setText(sdf.format(new Date(integralOrder.getPayDate())));
            }

            String nickName;
            String nickNameLb;
            // Matches postData: type 0 fetched by order id shows the seller, for example "出售人："
            // with getSaleNickName(); any other type shows the buyer.
            if(type==0){
                nickName = integralOrder.getSaleNickName();
                nickNameLb ="出售人：";
            }else{
                nickNameLb ="购买人：";
                nickName = integralOrder.getBuyNickName();
            }


            tvNickNameLb.setText(nickNameLb);
            tvNickName.setText(nickName);

        }
    }
    private void initView() {
        tvTitle.setText("商品详情");
        // The queue belongs to this activity and is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        imgBack.setOnClickListener(this);

        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(this, refreshLayout));

        // A pull repeats the same request chosen by type; the callbacks clear the spinner.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postData();
            }
        });
    }
    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Stopping the queue stops dispatching queued requests once the screen is gone.
            requestQueue.stop();
        }
        super.onDestroy();
    }
    private void postData() {
        // Both branches send the same id but under different keys and to different endpoints.
        if(type==0){
            postOrderDetail(id);
        }else{
            postOrderDetailByTransaction(id);
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }
    /**
     * 查询订单详情
     */
    private void postOrderDetail(Long orderId) {
        // Builds the body {"orderId": id}; JSONObject.put on a fresh object with a string key is
        // not expected to throw, so the catch only logs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://appapi.example/rest/business/integral/transactionOrderDetail.json");
        LogUtil.d("参数：" + jsonObject.toString());

        JsonObjectRequest stringRequest  = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/integral/transactionOrderDetail.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The spinner is cleared before parsing, so it stops even when the reply
                        // is a failure.
                        refreshLayout.setRefreshing(false);
                        LogUtil.d("结果：" + jsonObject.toString());
                        Gson gson = new Gson();
                        // The TypeToken keeps the generic argument, so Gson builds an
                        // IntegralOrder for result instead of a map.
                        Type type = new TypeToken<ResultVo<IntegralOrder>>(){}.getType();
                        ResultVo<IntegralOrder> returnData = gson.fromJson(jsonObject.toString(), type);
                        // Only the exact errorCode "success" is accepted; any other code shows a
                        // toast with the server's errorMsg and keeps the previously shown order.
                        if(returnData.getErrorCode().equals("success")){
                            integralOrder = returnData.getResult();
                            initData();
                        }else{
                            Toast.makeText(getApplicationContext(),"查询订单失败："+returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network and HTTP errors only hide the spinner and log; the user sees no message.
                refreshLayout.setRefreshing(false);
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        }
        );
        requestQueue.add(stringRequest);
    }


    /**
     * 查询订单详情
     */
    private void postOrderDetailByTransaction(Long integralTransactionId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The seller's user id comes from the application singleton, so the lookup is made for
            // the signed-in user.
            jsonObject.put("saleUserId", CINAPP.getInstance().getUserId());
            jsonObject.put("integralTransactionId", integralTransactionId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://appapi.example/rest/business/integral/orderDetailByTransaction.json");
        LogUtil.d("参数：" + jsonObject.toString());

        JsonObjectRequest stringRequest  = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/integral/orderDetailByTransaction.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        refreshLayout.setRefreshing(false);
                        LogUtil.d("结果：" + jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<IntegralOrder>>(){}.getType();
                        ResultVo<IntegralOrder> returnData = gson.fromJson(jsonObject.toString(), type);
                        // Same handling as the order-id lookup: store, redraw through initData, or
                        // toast the error message.
                        if(returnData.getErrorCode().equals("success")){
                            integralOrder = returnData.getResult();
                            initData();
                        }else{
                            Toast.makeText(getApplicationContext(),"查询订单失败："+returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // As with the order-id request, failures are logged only and the screen keeps its
                // current content.
                refreshLayout.setRefreshing(false);
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        }
        );
        requestQueue.add(stringRequest);
    }


}
