/*
 * Shows a points purchase passed in as an IntegralTransaction extra, lets the user choose balance,
 * WeChat or Alipay payment, and runs that choice against the server. Tapping pay first creates an
 * order through the generate endpoint and keeps it in integralOrder, and then pay() branches on
 * payType. The balance path opens a password screen and posts the password when that screen
 * returns, while the other two fetch a server signature and hand it to the matching SDK. Success
 * can arrive by four routes: the balance response, the Alipay handler message, the broadcast
 * carrying the WeChat response code, or the EventBus string "integral". Each of them ends in
 * dealPayResult, which opens the result screen with the order and finishes this one. The user's
 * balance comes from a separate user-info request started in onCreate.
 */
package com.dorvivex.customer.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.IntegralOrder;
import com.dorvivex.customer.bean.IntegralTransaction;
import com.dorvivex.customer.bean.PayResult;
import com.dorvivex.customer.bean.ResultVo;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.AlipayGetSignResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.json.WxpayGetSignResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

/**
 * The views are bound by ButterKnife in onCreate, so none of these fields may be touched before
 * ButterKnife.bind runs.
 */
public class IntegralPayPreActivity extends AppCompatActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.img_header)
    RoundImageView imgHeader;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_integral_type)
    TextView tvIntegralType;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.btn_status1)
    ImageView btnStatus1;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.ll_pay_balance)
    LinearLayout llPayBalance;
    @BindView(R.id.btn_status2)
    ImageView btnStatus2;
    @BindView(R.id.ll_pay_weixin)
    LinearLayout llPayWeixin;
    @BindView(R.id.btn_status3)
    ImageView btnStatus3;
    @BindView(R.id.ll_pay_zhifubao)
    LinearLayout llPayZhifubao;

    private RequestQueue requestQueue;
    private IntegralTransaction integralTransaction;
    private UserBean user;
    /**
     * 0 means no method chosen yet, 1 balance, 2 WeChat, 3 Alipay. postGenerate refuses to go on
     * while it is still 0.
     */
    private int payType = 0;
    /**
     * Set by the first successful generate call and then reused, so later taps on pay skip
     * creating a new order. dealPayResult also passes it to the result screen.
     */
    private IntegralOrder integralOrder;
    private MyBroadcastReceiver myBroadcastReceiver;
    /**
     * Holds the order code only for the balance path, because the password arrives later in
     * onActivityResult.
     */
    private String orderNo;
    /**
     * Overwritten by every payment broadcast with the response code it carries.
     */
    private int resp_errCode = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_pay_pre);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy. String events posted on the default bus
        // reach onEventMainThread.
        EventBus.getDefault().register(this);
        integralTransaction = (IntegralTransaction) getIntent().getSerializableExtra("integralTransaction");
        /*注册广播*/
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BroadcastAction");
        // From API 33 the receiver is flagged as not exported, so only broadcasts from inside the
        // app reach it. Below that, a sender must hold the package-scoped permission named here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter, getPackageName() + ".permission.PAY_RESULT", null);
        }
        // initView must run before postUserInfo, because it creates the requestQueue that the
        // request is added to.
        initView();
        initData();
        postUserInfo();
    }

    private void initView() {
        requestQueue = Volley.newRequestQueue(this);
        tvTitle.setText("购买积分订单");
    }

    private void initData() {
        // With no transaction extra, the views keep their layout defaults.
        if (integralTransaction != null) {
            String integralTypeStr = "";
            // Types 2 and 3 get their own labels. Any other value, including 1, falls to the
            // recommendation-points label.
            switch (integralTransaction.getIntegralType()) {
                case 2:
                    integralTypeStr = "线上积分";
                    break;
                case 3:
                    integralTypeStr = "线下积分";
                    break;
                default:
                    integralTypeStr = "推荐积分";
                    break;
            }
            tvIntegralType.setText(integralTypeStr);
            // A null or empty head image path shows the bundled default avatar instead of loading
            // from the network.
            if (!TextUtils.isEmpty(integralTransaction.getSaleHeadImg())) {
                ImageLoader.getInstance().displayImage(Constant.imgurl(integralTransaction.getSaleHeadImg()), imgHeader, MyTool.getImageOptions());
            } else {
                imgHeader.setImageResource(R.mipmap.wdltx);
            }
            tvNickName.setText(integralTransaction.getSaleNickName());
            tvNum.setText("数量：" + integralTransaction.getIntegralCount() + "个");
            tvPrice.setText(integralTransaction.getUnitPrice() + "元");
            tvTotalMoney.setText(integralTransaction.getTotalPrice() + "元");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 800 matches the request code used in pay(), and 666 is the code the password screen
        // returns along with "payPwd". Any other result does nothing and leaves integralOrder in
        // place, so the next tap pays the same order again.
        if (data != null && requestCode == 800 && resultCode == 666) {
            String paypassword = data.getStringExtra("payPwd");
            balancePay(orderNo, paypassword);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // This must pair with the registration in onCreate, because unregistering a receiver that
        // was never registered throws. Stopping the queue halts dispatch of pending requests.
        unregisterReceiver(myBroadcastReceiver);
        requestQueue.stop();
    }

    @OnClick({R.id.img_back, R.id.btn_pay, R.id.ll_pay_balance, R.id.ll_pay_weixin, R.id.ll_pay_zhifubao})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_pay:
                postGenerate();
                break;
            case R.id.ll_pay_balance:
                // Balance can only be chosen after user info has loaded and the total fits. For
                // example, a total of 50 against a balance of 30 shows the low-balance toast and
                // leaves payType at its previous value.
                if (user != null && integralTransaction.getTotalPrice() <= user.getBalance()) {
                    payType = 1;
                    // The three status images act as a radio group: user_agreement1 marks the
                    // chosen option and the other two are reset.
                    btnStatus1.setImageResource(R.drawable.user_agreement1);
                    btnStatus2.setImageResource(R.drawable.user_agreement);
                    btnStatus3.setImageResource(R.drawable.user_agreement);
                } else {
                    Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.ll_pay_weixin:
                payType = 2;
                btnStatus1.setImageResource(R.drawable.user_agreement);
                btnStatus2.setImageResource(R.drawable.user_agreement1);
                btnStatus3.setImageResource(R.drawable.user_agreement);
                break;
            case R.id.ll_pay_zhifubao:
                payType = 3;
                btnStatus1.setImageResource(R.drawable.user_agreement);
                btnStatus2.setImageResource(R.drawable.user_agreement);
                btnStatus3.setImageResource(R.drawable.user_agreement1);
                break;
        }
    }

    public void onEventMainThread(String event) {
        String msg = "onEventMainThread收到了消息：" + event;
        Log.d("msg", msg);
        // Only the exact string "integral" finishes the payment; any other string is just logged.
        if (event.equals("integral")) {
            dealPayResult();
        }
    }

    private void pay(String orderNo) {
        // Any payType other than 1 or 2 goes to Alipay. postGenerate never calls this while
        // payType is 0.
        if (payType == 1) {
            // Stored because the balance payment is sent only after the password screen returns.
            this.orderNo = orderNo;
            Intent intent = new Intent(this, PayPwdInputActivity.class);
            startActivityForResult(intent, 800);
        } else if (payType == 2) {
            wxpayOfflineGetsign(orderNo);
        } else {
            alipayOfflineGetsign(orderNo);
        }
    }

    private void postUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.example/rest/mycenter/user/info.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        UserInfoResult result = gson.fromJson(jsonObject.toString(), UserInfoResult.class);
                        // On success the user is kept for the balance check in onClick, the
                        // balance is shown, and the user is cached on the application object. A
                        // failure only logs, so the balance option keeps being rejected.
                        if (result.getErrorCode().equals("success")) {
                            user = result.getResult();
                            tvBalance.setText("当前余额" + user.getBalance() + "元");
                            CINAPP.getInstance().setUserInfo(user);
                        } else {
                            LogUtil.e(result.getErrorMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        LogUtil.e(volleyError.toString());
                    }
                });
        requestQueue.add(stringRequest);
    }

    private void postGenerate() {
        // The payment method is checked before any network call, so no order is created until a
        // method has been chosen.
        if (payType == 0) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        } else if (integralOrder != null) {
            pay(integralOrder.getOrderCode());
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "integral");
                jsonObject.put("buyUserId", CINAPP.getInstance().getUserId());
                jsonObject.put("integralTransactionId", integralTransaction.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                    "http://api.example/rest/business/order/generate.json",
                    jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.e("ORDER_GENERATE", jsonObject.toString());
                            Gson gson = new Gson();
                            Type type = new TypeToken<ResultVo<IntegralOrder>>() {
                            }.getType();
                            ResultVo<IntegralOrder> returnData = gson.fromJson(jsonObject.toString(), type);
                            if (returnData.getErrorCode().equals("success")) {
                                // Stored before pay() runs, so that later taps and dealPayResult
                                // see the same order.
                                integralOrder = returnData.getResult();
                                String orderCode = integralOrder.getOrderCode();
                                pay(orderCode);
                            } else {
                                Toast.makeText(IntegralPayPreActivity.this.getApplicationContext(),
                                        "支付失败：" + returnData.getErrorMsg(),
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

    /**
     * Posts the order code and the password together. Only an errorCode of "success" counts as
     * paid, and it goes straight to dealPayResult; anything else shows the server message.
     */
    private void balancePay(String orderNo, String paypassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("paypassword", paypassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：https://api.example/rest/business/pay/balanceIntegralPay.json");
        // the pay password is left out of the log
        LogUtil.d("参数：orderNo=" + orderNo);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/rest/business/pay/balanceIntegralPay.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("余额支付结果：" + jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            dealPayResult();
                        } else {
                            Toast.makeText(IntegralPayPreActivity.this.getApplicationContext(),
                                    "支付失败：" + returnData.getErrorMsg(),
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

    private void wxpayOfflineGetsign(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.example/rest/business/pay/wxpayIntegralGetSign.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        // The response is parsed twice: first as ReturnData to read the error
                        // code, then as the full signature result once the code is "success".
                        if (returnData.getErrorCode().equals("success")) {
                            WxpayGetSignResult wxpayGetSignResult = gson.fromJson(jsonObject.toString(), WxpayGetSignResult.class);
                            wxpay(wxpayGetSignResult);
                        } else {
                            Toast.makeText(IntegralPayPreActivity.this.getApplicationContext(),
                                    "支付失败：" + returnData.getErrorMsg(),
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

    private void alipayOfflineGetsign(String orderNo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderNo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.example/rest/business/pay/alipayIntegralGetSign.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        // The same two-step parse as the WeChat path, here producing the Alipay
                        // order string for payV2.
                        if (returnData.getErrorCode().equals("success")) {
                            AlipayGetSignResult alipayGetSignResult = gson.fromJson(jsonObject.toString(), AlipayGetSignResult.class);
                            payV2(alipayGetSignResult);
                        } else {
                            Toast.makeText(IntegralPayPreActivity.this.getApplicationContext(),
                                    "支付失败：" + returnData.getErrorMsg(),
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

    private void wxpay(WxpayGetSignResult wxpayGetSignResult) {
        // Records "integral" as the payment source on the application object before control leaves
        // the app.
        CINAPP.getInstance().setPayFrom("integral");
        // The API object is created without an app id, and the server-supplied id is registered on
        // the next line before the request is sent.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(wxpayGetSignResult.getResult().getWxSign().getAppId());
        PayReq request = new PayReq();
        request.appId = wxpayGetSignResult.getResult().getWxSign().getAppId();
        request.partnerId = wxpayGetSignResult.getResult().getWxSign().getPartnerId();
        request.prepayId = wxpayGetSignResult.getResult().getWxSign().getPrepayId();
        request.packageValue = wxpayGetSignResult.getResult().getWxSign().getPackageValue();
        request.nonceStr = wxpayGetSignResult.getResult().getWxSign().getNonceStr();
        // Appending "" turns the server timestamp into the String that PayReq.timeStamp expects.
        request.timeStamp = wxpayGetSignResult.getResult().getWxSign().getTimeStamp() + "";
        request.sign = wxpayGetSignResult.getResult().getWxSign().getSign();
        request.transaction = "integral";
        // This only hands the request to WeChat. The outcome comes back later through the
        // broadcast or the EventBus path, not as a return value.
        msgApi.sendReq(request);
    }

    /**
     * PayTask.payV2 blocks until the Alipay flow ends, so it runs on a new thread. Its result map
     * is posted to mHandler so that the UI work happens on the main thread.
     */
    public void payV2(final AlipayGetSignResult alipayGetSignResult) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(IntegralPayPreActivity.this);
                Map<String, String> result = alipay.payV2(alipayGetSignResult.getResult().getSign(), true);
                Log.i("msp", result.toString());
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Tags messages from the Alipay worker thread so that handleMessage can recognize them.
     */
    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created during activity construction on the main thread, so it binds to the main looper and
     * handleMessage can update the UI and start activities.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        dealPayResult();
                    } else {
                        Toast.makeText(IntegralPayPreActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    private class MyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent in) {
            // A missing extra defaults to 1, which falls to the generic failure toast. 0 leads to
            // the result screen, and -2 shows the cancel toast.
            resp_errCode = in.getIntExtra("resp.errCode", 1);
            if (resp_errCode == 0) {
                dealPayResult();
            } else if (resp_errCode == -2) {
                Toast.makeText(IntegralPayPreActivity.this.getBaseContext(), "支付取消", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(IntegralPayPreActivity.this.getBaseContext(), "支付失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the current integralOrder to the result screen and returns result code 555 with the
     * original intent to whoever started this screen. finish() then closes this screen, so Back
     * does not return to a paid order.
     */
    private void dealPayResult() {
        Intent intent = new Intent(getApplicationContext(), IntegralPayResultActivity.class);
        intent.putExtra("orderbean", integralOrder);
        startActivity(intent);
        setResult(555,getIntent());
        finish();
    }
}
