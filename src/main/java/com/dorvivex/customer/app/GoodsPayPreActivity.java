/*
 * Shows the payment screen for one order and takes it through one of three routes: WeChat, Alipay,
 * or account balance behind a password screen. initData takes the order from the launching intent.
 * That choice sets the amount shown and decides whether each server call uses the online-order or
 * the offline-order endpoint. onClick stores the chosen route in type. On confirm it disables the
 * pay button and starts the matching flow. WeChat results arrive through a registered broadcast,
 * Alipay results through mHandler, and balance results through a Volley response. Success ends in
 * dealPayResult, which opens a result screen and closes this one, while each handled failure
 * branch re-enables the pay button.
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
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.LineTotalOrder;
import com.dorvivex.customer.bean.OffLineOrder;
import com.dorvivex.customer.bean.PayResult;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.AlipayGetSignResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.json.WxpayGetSignResult;
import com.dorvivex.customer.tools.LogUtil;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONObject;

/**
 * Must be launched with an "orderbean" LineTotalOrder extra or, failing that, an "offLineOrder"
 * OffLineOrder extra; the activity handles its own clicks.
 */
public class GoodsPayPreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 头部返回按钮
     */
    private ImageView img_back;
    /**
     * 标题
     */
    private TextView tvTitle;
    /**
     * 金额
     */
    private TextView tv_money, tvBalance,tvOrderCode;
    /**
     * 按钮
     */
    private ImageView btn_status1, btn_status2, btn_status3;
    /**
     * 余额支付
     */
    private LinearLayout llPayBalance;
    /**
     * 微信支付
     */
    private LinearLayout ll_payWEIXIN;
    /**
     * 支付宝支付
     */
    private LinearLayout ll_payZHIFUBAO;
    /**
     * 确认支付
     */
    private Button btn_pay;
    /**
     * 支付方式 1微信 2 支付宝 3 余额
     */
    private int type = 0;
    /**
     * 支付返回码，0表示成功，-2表示用户点击取消并返回
     */
    private int resp_errCode = 1000;
    /**
     * 广播接受器
     */
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * 订单号
     */
    private String orderCode;
    /**
     * 支付金金额
     */
    private String salesPrice;
    /**
     * 微信支付获取签名结果
     */
    private WxpayGetSignResult wxpayGetSignResult;
    /**
     * Parsed from the Alipay sign reply; payV2 reads its sign on a worker thread, so the response
     * listener sets it before calling payV2.
     */
    private AlipayGetSignResult alipayGetSignResult;
    /**
     * Non-null means an online order; postBalancePay, wxpayInlineGetsign, alipayInlineGetsign and
     * dealPayResult all test this to choose an endpoint or a result screen.
     */
    private LineTotalOrder orderResultBean;
    /**
     * Read only when orderResultBean is null; it then supplies the price and order code and is
     * passed on to the offline result screen.
     */
    private OffLineOrder offLineOrder;
    /**
     * One queue, created in initData and shared by all four network calls here.
     */
    private RequestQueue requestQueue;
    /**
     * Stays null until postUserInfo succeeds; while it is null, choosing balance payment is
     * refused as insufficient balance.
     */
    private UserBean user;
    private String returnMoney;
    /**
     * Keeps one or two decimals: 12 formats as "12.0", 12.5 as "12.5", 3.456 as "3.46". The
     * default locale's decimal separator is used, which is why the balance check swaps a comma for
     * a dot before parsing.
     */
    DecimalFormat df = new DecimalFormat("######0.0#");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_pay_pre);
        EventBus.getDefault().register(this);
        // initView must run before initData, because initData writes into tv_money, tvOrderCode
        // and btn_pay.
        initView();
        initData();
        // Runs after initData so requestQueue already exists; the reply arrives later and is what
        // makes balance payment selectable.
        postUserInfo();
        //设置TITLE
        tvTitle.setText("付款");
        //注册广播接收者
        myBroadcastReceiver = new GoodsPayPreActivity.MyBroadcastReceiver();
        //新建意图过滤器
        IntentFilter intentFilter = new IntentFilter();
        //添加动作
        intentFilter.addAction("BroadcastAction");
        //注册广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, the not-exported flag keeps broadcasts from other apps out of
            // this receiver.
            this.registerReceiver(myBroadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below API 33, senders must instead hold this app's PAY_RESULT permission for the
            // broadcast to be delivered.
            this.registerReceiver(myBroadcastReceiver, intentFilter, getPackageName() + ".permission.PAY_RESULT", null);
        }
    }

    //订阅方法，当接收到事件的时候，会调用该方法
    //onEventMainThread表示在主线程执行的线程，还有其他方法(onEventBackgroundThread:表示在后台线程执行，onEvent:和发布者在同一个线程执行，onEventAsync:开启新的线程执行)
    public void onEventMainThread(String str) {
        String msg = "onEventMainThread收到了消息：" + str;
        Log.d("msg", msg);
        if (str.equals("inline")) {
        }
    }

    /**
     * @MethodName initView()
     * @Description 初始化View各组件
     */
    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_status1 = (ImageView) findViewById(R.id.btn_status1);
        btn_status2 = (ImageView) findViewById(R.id.btn_status2);
        btn_status3 = (ImageView) findViewById(R.id.btn_status3);
        llPayBalance = (LinearLayout) findViewById(R.id.ll_pay_balance);
        ll_payWEIXIN = (LinearLayout) findViewById(R.id.ll_payWEIXIN);
        ll_payZHIFUBAO = (LinearLayout) findViewById(R.id.ll_payZHIFUBAO);
        btn_pay = (Button) findViewById(R.id.btn_pay);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tvOrderCode = (TextView) findViewById(R.id.tv_order_code);

        // Back, the three payment rows and confirm all route to onClick, which switches on the
        // view id.
        img_back.setOnClickListener(this);
        llPayBalance.setOnClickListener(this);
        ll_payWEIXIN.setOnClickListener(this);
        ll_payZHIFUBAO.setOnClickListener(this);
        btn_pay.setOnClickListener(this);
    }

    /**
     * @MethodName initData()
     * @Description 初始化数据
     */
    private void initData() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // An online order takes precedence. Only when the "orderbean" extra is absent is the
        // offline extra read, and that extra must then be present or getPayMoney would throw.
        orderResultBean = (LineTotalOrder) getIntent().getSerializableExtra("orderbean");
        if (orderResultBean == null) {
            offLineOrder = (OffLineOrder) getIntent().getSerializableExtra("offLineOrder");
            // salesPrice is the formatted text, e.g. payMoney 25 becomes "25.0"; this same text is
            // parsed again in the balance check.
            salesPrice = "" + df.format(offLineOrder.getPayMoney());
            orderCode = offLineOrder.getOrderCode();
            returnMoney = "" + offLineOrder.getBackXfb();
        } else {
            // 订单详情
            salesPrice = "" + df.format(orderResultBean.getPayMoney());
            orderCode = orderResultBean.getOrderCode();
            //返现
            returnMoney = "" + orderResultBean.getBackXfb();
        }

        tv_money.setText("¥" + salesPrice);
        tvOrderCode.setText(orderCode);

        // With salesPrice "25.0" the button reads "¥25.0元 确认支付".
        btn_pay.setText("¥" + salesPrice + "元 确认支付");
    }

    @Override
    public void onBackPressed() {
        // -1 is the value of Activity.RESULT_OK, so the caller gets that code whenever the user
        // leaves by the system back or the header back arrow, which calls this method.
        setResult(-1);
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 800 is the password screen started by balancePay. Any return without data or
        // with a result other than 666 means no payment was attempted, so the button disabled in
        // onClick is enabled again.
        if (requestCode == 800 && (data == null || resultCode != 666)) {
            btn_pay.setEnabled(true);
        }
        if (data != null) {
            switch (requestCode) {
                case 800:
                    switch (resultCode) {
                        case 666:
                            // Only 666 with data goes on: the password from the "payPwd" extra
                            // goes straight to postBalancePay, and the button stays disabled until
                            // the server answers.
                            String paypassword = data.getStringExtra("payPwd");
                            postBalancePay(paypassword);
                            break;
                    }
                default:
                    break;
            }
        }
    }

    /**
     * @ClassName MyBroadcastReceiver
     * @Description 广播接受者 用来接收支付返回结果
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        public void onReceive(Context context, Intent in) {
            // 接收result值
            resp_errCode = in.getIntExtra("resp.errCode", 1);
            if (resp_errCode == 0) {
                dealPayResult();
            } else if (resp_errCode == -2) {
                Toast.makeText(getBaseContext(), "支付取消", Toast.LENGTH_SHORT).show();
                btn_pay.setEnabled(true);
            } else {
                Toast.makeText(getBaseContext(), "支付失败", Toast.LENGTH_SHORT).show();
                btn_pay.setEnabled(true);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the registration in onCreate; the receiver unregistration below pairs with
        // registerReceiver there as well, so neither outlives the activity.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(myBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 返回按钮
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_pay:
                // type 0 means no route was chosen: a toast is shown and the button stays enabled.
                // Routes 1 to 3 disable the button first, so a second tap cannot start another
                // payment while one is in flight.
                switch (type) {
                    case 0:
                        Toast.makeText(this, "请先选择支付方式！", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        btn_pay.setEnabled(false);
                        wxpayInlineGetsign();
                        break;
                    case 2:
                        btn_pay.setEnabled(false);
                        alipayInlineGetsign();
                        break;
                    case 3:
                        btn_pay.setEnabled(false);
                        balancePay();
                        break;
                }
                break;
            case R.id.ll_pay_balance:
                // Balance is selectable only when user info has loaded and the price does not
                // exceed the balance. Example: in a comma locale "25,0" becomes "25.0", which
                // parses to 25.0; with a balance of 20 the toast shows and type keeps its previous
                // value.
                if (user == null || Double.valueOf(salesPrice.replace(',', '.')) >user.getBalance()) {
                    Toast.makeText(this, "余额不足", Toast.LENGTH_SHORT).show();
                } else {
                    type = 3;
                    // btn_status1 marks balance, btn_status2 WeChat and btn_status3 Alipay. Each
                    // case shows user_agreement1 on one of them and user_agreement on the other
                    // two, so only the chosen row looks selected.
                    btn_status1.setImageResource(R.drawable.user_agreement1);
                    btn_status2.setImageResource(R.drawable.user_agreement);
                    btn_status3.setImageResource(R.drawable.user_agreement);
                }
                break;
            // 按钮
            case R.id.ll_payWEIXIN:
                // WeChat and Alipay are selectable at any time; no balance or user check applies
                // to them.
                type = 1;
                btn_status1.setImageResource(R.drawable.user_agreement);
                btn_status2.setImageResource(R.drawable.user_agreement1);
                btn_status3.setImageResource(R.drawable.user_agreement);
                break;
            case R.id.ll_payZHIFUBAO:
                type = 2;
                btn_status1.setImageResource(R.drawable.user_agreement);
                btn_status2.setImageResource(R.drawable.user_agreement);
                btn_status3.setImageResource(R.drawable.user_agreement1);
                break;
            default:
                break;
        }
    }

    /**
     * @Description 余额支付
     */
    private void balancePay() {
        Intent intent = new Intent(this, PayPwdInputActivity.class);
        // 800 must match the check in onActivityResult, where the password comes back as the
        // "payPwd" extra with result code 666.
        startActivityForResult(intent, 800);
    }

    /**
     * @Description 个人信息
     */
    private void postUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // A failed put is only printed, and the request is still sent.
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.shop.example/rest/mycenter/user/info.json",
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        UserInfoResult result = gson.fromJson(jsonObject.toString(), UserInfoResult.class);
                        // On "success", both the balance label and the shared user info in CINAPP
                        // are refreshed. Any other code is only logged, and user keeps its old
                        // value.
                        if (result.getErrorCode().equals("success")) {
                            user = result.getResult();
                            tvBalance.setText("当前余额" + user.getBalance() + "元");
                            CINAPP.getInstance().setUserInfo(user);
                        } else {
                            LogUtil.e(result.getErrorMsg());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                LogUtil.e(volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * @Description 余额支付(线上/线下)
     */
    private void postBalancePay(String paypassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderCode);
            jsonObject.put("paypassword", paypassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url;
        // The order kind chosen in initData decides between the online and offline balance
        // endpoints; the order number and password travel in the body.
        if (orderResultBean != null) {
            url = "https://appapi.shop.example/rest/business/pay/balanceLinePay.json";
        } else {
            url = "https://appapi.shop.example/rest/business/pay/balanceOffLinePay.json";
        }
        LogUtil.d("请求：" + url);
        // 不记录支付密码
        LogUtil.d("参数：orderNo=" + orderCode);
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("余额支付结果：" + jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        // Success goes to the result screen. A server error shows its message and
                        // re-enables the button, so the user can retry or pick another route.
                        if (returnData.getErrorCode().equals("success")) {
                            dealPayResult();
                        } else {
                            Toast.makeText(getApplicationContext(), "支付失败：" + returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            btn_pay.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                btn_pay.setEnabled(true);
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * @Description 微信支付
     */
    private void wxpayInlineGetsign() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url;
        // The same online/offline split as balance payment, applied to the WeChat signing
        // endpoint.
        if (orderResultBean != null) {
            url = "http://appapi.shop.example/rest/business/pay/wxpayLineGetSign.json";
        } else {
            url = "http://appapi.shop.example/rest/business/pay/wxpayOffLineGetSign.json";
        }
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("wxpayOfflineGetsign", jsonObject.toString());
                        Gson gson = new Gson();
                        // The reply is parsed once as ReturnData to test errorCode, then the same
                        // JSON is parsed again as WxpayGetSignResult to get the signing fields.
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            wxpayGetSignResult = gson.fromJson(jsonObject.toString(), WxpayGetSignResult.class);
                            wxpay(wxpayGetSignResult);
                        } else {
                            Toast.makeText(getApplicationContext(), "支付失败：" + returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            btn_pay.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                btn_pay.setEnabled(true);
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * @Description 支付宝支付
     */
    private void alipayInlineGetsign() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url;
        // The same online/offline split, for the Alipay signing endpoint.
        if (orderResultBean != null) {
            url = "http://appapi.shop.example/rest/business/pay/alipayLineGetSign.json";
        } else {
            url = "http://appapi.shop.example/rest/business/pay/alipayOffLineGetSign.json";
        }
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("alipayOfflineGetsign", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            // Stored before payV2 starts its thread, because that thread reads the
                            // sign from this field.
                            alipayGetSignResult = gson.fromJson(jsonObject.toString(), AlipayGetSignResult.class);
                            payV2();
                        } else {
                            Toast.makeText(getApplicationContext(), "支付失败：" + returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            btn_pay.setEnabled(true);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
                Toast.makeText(getApplicationContext(), "支付失败", Toast.LENGTH_SHORT).show();
                btn_pay.setEnabled(true);
            }
        });
        requestQueue.add(stringRequest);
    }

    // 调用微信接口支付
    private void wxpay(WxpayGetSignResult wxpayGetSignResult) {
        // Records on the application singleton that payment started from this screen. sendReq
        // returns no outcome; this screen only reacts once a "BroadcastAction" broadcast reaches
        // MyBroadcastReceiver.
        CINAPP.getInstance().setPayFrom("inline");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // The app id comes from the server reply and is registered before the request is sent with
        // it.
        msgApi.registerApp(wxpayGetSignResult.getResult().getWxSign().getAppId());
        PayReq request = new PayReq();
        request.appId = wxpayGetSignResult.getResult().getWxSign().getAppId();
        request.partnerId = wxpayGetSignResult.getResult().getWxSign().getPartnerId();
        request.prepayId = wxpayGetSignResult.getResult().getWxSign().getPrepayId();
        request.packageValue = wxpayGetSignResult.getResult().getWxSign().getPackageValue();
        request.nonceStr = wxpayGetSignResult.getResult().getWxSign().getNonceStr();
        // The numeric timestamp is turned into text, since the request field is a string.
        request.timeStamp = wxpayGetSignResult.getResult().getWxSign().getTimeStamp() + "";
        request.sign = wxpayGetSignResult.getResult().getWxSign().getSign();
        msgApi.sendReq(request);
    }

    /**
     * Created while the activity is constructed on the main thread, so handleMessage runs there
     * and may touch views. It carries Alipay results back from the worker thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // 支付宝支付结果
                case 1: {
                    // msg.obj is the map returned by PayTask.payV2; PayResult wraps it so
                    // resultStatus can be read.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        dealPayResult();
                    } else {
                        Toast.makeText(GoodsPayPreActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        btn_pay.setEnabled(true);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void payV2() {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow ends, which is why this runs on payThread and
                // not on the main thread.
                PayTask alipay = new PayTask(GoodsPayPreActivity.this);
                Map<String, String> result = alipay.payV2(alipayGetSignResult.getResult().getSign(), true);
                Log.d("mspxxxxx", result.toString());
                Message msg = new Message();
                // 1 matches the only case mHandler handles; other values would be ignored.
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 在子线程中发起支付
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * @Description 支付成功跳转(线上/线下)
     */
    private void dealPayResult() {
        // An online order opens LinePayResultActivity and an offline order opens
        // OffLinePayResultActivity. Both receive the order under the key "orderbean".
        if (orderResultBean != null) {
            Intent intent = new Intent(getApplicationContext(), LinePayResultActivity.class);
            intent.putExtra("orderbean", orderResultBean);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), OffLinePayResultActivity.class);
            intent.putExtra("orderbean", offLineOrder);
            startActivity(intent);
        }

        // Closes the pay screen after success so back does not return to it; this also runs
        // onDestroy, which unregisters both listeners.
        finish();
    }
}
