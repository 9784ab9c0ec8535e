/*
 * Runs the checkout screen for an offline shop payment, paid by WeChat Pay, Alipay or account
 * balance. A payment starts from one of two inputs. An existing OffLineOrder passed in the intent
 * supplies its order code directly; otherwise the screen first asks the server to generate an
 * order from the shop id, price and xfb values. Each method then gets what it needs from the
 * server: a WeChat sign for the WeChat SDK, an Alipay sign for PayTask on a worker thread, or a
 * password from PayPwdInputActivity for a balance request. Success from the Alipay handler, the
 * broadcast receiver or the balance request meets in dealPayResult, which opens a result screen
 * and finishes. onResume separately re-checks the order on the server and can also jump to the
 * result screen.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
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
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.OffLineOrder;
import com.dorvivex.customer.bean.PayResult;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.AlipayGetSignResult;
import com.dorvivex.customer.json.OffLineOrderDetail;
import com.dorvivex.customer.json.OrderGenerateResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.json.WxpayGetSignResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.utils.alipay.OrderInfoUtil2_0;
import com.dorvivex.customer.widget.RushBuyCountDownTimerView;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared mutable state ties the asynchronous steps together: type picks the payment channel,
 * orderCode is filled before any sign or balance request is sent, and btn_pay is disabled while a
 * payment is in flight and re-enabled on each failure path.
 */
public class PayMoneyActivity2 extends BaseActivity implements View.OnClickListener{

    private Button btn_pay;
    private ImageView img_back;
    private ImageView img_main;
    private String image;
    private String name;
    private TextView tv_name;
    private TextView tv_money;
    private TextView tvBalance;
    /**
     * Sent to the server only when a new order is generated; it is also forwarded to
     * OffPayResultActivity.
     */
    private String shopId;
    /**
     * Kept as a string and parsed with Double.valueOf wherever the amount due is computed, so a
     * non-numeric value fails at that parse.
     */
    private String salesPrice;
    /**
     * Set only from the generate-order response, so it stays null when an existing OffLineOrder is
     * being paid.
     */
    private String returnMoney;
    private LinearLayout ll_payWEIXIN;
    private LinearLayout ll_payZHIFUBAO;
    private LinearLayout llPayBalance;
    /**
     * Subtracted from salesPrice to get the amount shown and charged; the same difference is
     * recomputed in init, onClick, getOrderDetail and dealPayResult.
     */
    private String xfb;
    /**
     * When non-null, the screen pays this existing order and skips order generation; it also
     * decides which result screen is opened.
     */
    private OffLineOrder offLineOrder;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    private Intent intent;
    /**
     * 0 means no method chosen, 1 WeChat, 2 Alipay and 3 balance; onClick and the generate-order
     * callback both branch on it.
     */
    private int type=0;
    /**
     * Radio-style markers: btn_status1 belongs to the balance row, btn_status2 to WeChat and
     * btn_status3 to Alipay, and the selected one gets user_agreement1.
     */
    private ImageView btn_status1,btn_status2,btn_status3;
    /**
     * Null until the first user-info response arrives, which makes the balance option refuse
     * selection until then.
     */
    private UserBean user;
    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * Null until a payment is started, which keeps getOrderDetail from querying anything on the
     * first onResume.
     */
    private String orderCode;

    /**
     * Kept from the sign responses so the SDK call that follows can read the server-built sign.
     */
    private WxpayGetSignResult wxpayGetSignResult;
    private AlipayGetSignResult alipayGetSignResult;
    private RushBuyCountDownTimerView timerView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, because init looks up every view by id.
        setContentView(R.layout.activity_pay_money2);

//        获取当前实例并注册订阅者
        EventBus.getDefault().register(this);
        // init reads the intent extras and wires the views; the balance label and the order check
        // are left to onResume.
        init();

        // Listens for the BroadcastAction broadcast whose resp.errCode extra carries a payment
        // outcome back to this screen.
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("BroadcastAction");
        // From Android 13, RECEIVER_NOT_EXPORTED limits delivery to this app; on older versions
        // the receiver accepts the broadcast only from senders holding the app's PAY_RESULT
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(myBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(myBroadcastReceiver, filter, getPackageName() + ".permission.PAY_RESULT", null);
        }

    }

    /**
     * Runs on first show and again after returning from a payment app or the password screen, so
     * both the balance and the order status are refreshed each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        // 刷新用户信息（余额）
        postUserInfo();
        // 一致请求查询用户当前订单的详情，知道是否支付完成
        getOrderDetail(orderCode);

    }

    /**
     * Releases the EventBus subscription and the receiver registered in onCreate; leaving either
     * registered would keep delivering to a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 取消注册订阅者
        EventBus.getDefault().unregister(this);
        unregisterReceiver(myBroadcastReceiver);
    }

    /**
     * Under the EventBus naming convention used here, a method named onEventMainThread receives
     * posted String events on the main thread; this one only logs them.
     */
    public void onEventMainThread(String entity){
        String msg = "onEventMainThread收到了消息："+entity;
        Log.e("msg",msg);

    }

    /**
     * Fills the amount, name and image from intent extras, lets an OffLineOrder override them,
     * then binds click listeners for back, the three payment rows and the pay button.
     */
    private void init() {

        progressDialog = new ProgressDialog(this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        shopId = getIntent().getStringExtra("shopId");
        salesPrice = getIntent().getStringExtra("salesPrice");
        xfb = getIntent().getStringExtra("xfb");
        image = getIntent().getStringExtra("image");
        name = getIntent().getStringExtra("name");
        // When an order object is passed, its values replace the plain extras read just above.
        offLineOrder = (OffLineOrder) getIntent().getSerializableExtra("offLineOrder");
        if (offLineOrder != null) {
            // A bill (no goods) shows its shop.
            image = Constant.imgurl(offLineOrder.getOffLineGoods() != null ? offLineOrder.getOffLineGoods().getImage() : offLineOrder.getShop().getImage());
            // Total before xfb is unit price times count, e.g. a unit price of 12.5 and a count of
            // 2 give a total of 25 stored as a string.
            salesPrice = "" + offLineOrder.getSalesPrice()*offLineOrder.getCount();
            name = offLineOrder.getOffLineGoods() != null ? offLineOrder.getOffLineGoods().getName() : offLineOrder.getShop().getName();
            xfb = "" + offLineOrder.getXfb();
        }

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        img_main = (ImageView) findViewById(R.id.img_main);

        if (image.indexOf("http://") < 0) {
            image = Constant.imgurl(image);
        }

        ImageLoader.getInstance().displayImage(image, img_main, MyTool.getImageOptions());
        tv_money = (TextView) findViewById(R.id.tv_money);
        // Shows the amount due with two decimals, e.g. salesPrice 25.0 and xfb 5 display as
        // ¥20.00.
        tv_money.setText("¥" + String.format("%.2f", Double.valueOf(salesPrice) - Double.valueOf(xfb)));
        tv_name = (TextView) findViewById(R.id.tv_name);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        tv_name.setText(name);

        llPayBalance = (LinearLayout) findViewById(R.id.ll_pay_balance);
        llPayBalance.setOnClickListener(this);

        ll_payWEIXIN = (LinearLayout) findViewById(R.id.ll_payWEIXIN);
        ll_payWEIXIN.setOnClickListener(this);

        ll_payZHIFUBAO = (LinearLayout) findViewById(R.id.ll_payZHIFUBAO);
        ll_payZHIFUBAO.setOnClickListener(this);


        btn_status1 = (ImageView) findViewById(R.id.btn_status1);
        btn_status2 = (ImageView) findViewById(R.id.btn_status2);
        btn_status3 = (ImageView) findViewById(R.id.btn_status3);

        btn_pay = (Button) findViewById(R.id.btn_pay);
        btn_pay.setOnClickListener(this);

        // The countdown is only started here; nothing in this class reacts when it runs out.
        timerView = (RushBuyCountDownTimerView) findViewById(R.id.timerView);
        timerView.setTime(0,30,0);
        timerView.start();
    }

    /**
     * Handles the return from PayPwdInputActivity, started by balancePay with request code 800.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any return from the password screen other than a result of 666 with data counts as
        // abandoned, so the pay button is enabled again.
        if (requestCode == 800 && (data == null || resultCode != 666)) btn_pay.setEnabled(true);
        // A return without data has nothing more to process, including a 666 result.
        if(data==null) return ;
        switch (requestCode) {
            case 800:
                if (resultCode == 666) {
                    String paypassword = data.getStringExtra("payPwd");
                    postBalancePay(paypassword);
                }
                break;
        }
    }

    /**
     * Routes clicks: the three payment rows only set type and the markers, and the pay button
     * starts the chosen flow.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.img_back:
                this.finish();
                break;
            case R.id.btn_pay:
                // Each chosen method disables the button first, so a second tap cannot start a
                // parallel payment while requests are pending.
                switch (type) {
                    case 0:
                        Toast.makeText(PayMoneyActivity2.this, "请先选择支付方式！", Toast.LENGTH_LONG).show();
                        break;
                    case 1:
                        // With an existing order its code is used directly; otherwise
                        // postGenerateOrder creates the order and then continues with the same
                        // type.
                        btn_pay.setEnabled(false);
                        if (offLineOrder != null) {
                            orderCode = offLineOrder.getOrderCode();
                            wxpayOfflineGetsign();
                        } else {
                            postGenerateOrder();
                        }
                        break;
                    case 2:
                        btn_pay.setEnabled(false);
                        if (offLineOrder != null) {
                            orderCode = offLineOrder.getOrderCode();
                            alipayOfflineGetsign();
                        } else {
                            postGenerateOrder();
                        }
                        break;
                    case 3:
                        btn_pay.setEnabled(false);
                        if (offLineOrder != null) {
                            orderCode = offLineOrder.getOrderCode();
                            balancePay();
                        } else {
                            postGenerateOrder();
                        }
                        break;
                }
                break;
            case R.id.ll_pay_balance:

                // Balance can be chosen only when the user info is loaded and the balance covers
                // the amount due; e.g. 20.00 due with a balance of 20.00 is accepted, 20.01 is
                // not.
                if (user ==null ||((Double.valueOf(salesPrice) - Double.valueOf(xfb))>user.getBalance())) {
                    Toast.makeText(PayMoneyActivity2.this, "余额不足", Toast.LENGTH_SHORT).show();
                } else {
                    // On refusal type keeps its earlier value, so a previously chosen method stays
                    // selected.
                    type = 3;
                    btn_status1.setImageResource(R.drawable.user_agreement1);
                    btn_status2.setImageResource(R.drawable.user_agreement);
                    btn_status3.setImageResource(R.drawable.user_agreement);
                }

                break;
            case R.id.ll_payWEIXIN:  //微信支付

                type = 1;
                btn_status1.setImageResource(R.drawable.user_agreement);
                btn_status2.setImageResource(R.drawable.user_agreement1);
                btn_status3.setImageResource(R.drawable.user_agreement);
                break;
            case R.id.ll_payZHIFUBAO:  // 支付宝

                type = 2;
                btn_status1.setImageResource(R.drawable.user_agreement);
                btn_status2.setImageResource(R.drawable.user_agreement);
                btn_status3.setImageResource(R.drawable.user_agreement1);
                break;
        }

    }

    /**
     * Collects the pay password in a separate screen; the payment itself is sent from
     * onActivityResult through postBalancePay.
     */
    private void balancePay() {
        Intent intent = new Intent(PayMoneyActivity2.this, PayPwdInputActivity.class);
        startActivityForResult(intent, 800);
    }

    /**
     * Fetches the current user with the app-wide user id, shows the balance and stores the user in
     * CINAPP; errors are only logged.
     */
    private void postUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/mycenter/user/info.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d(jsonObject.toString());
                Gson gson = new Gson();
                UserInfoResult result = gson.fromJson(jsonObject.toString(), UserInfoResult.class);
                // A response whose errorCode is anything other than success leaves user unchanged,
                // including null before the first load.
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
     * Pays orderCode from the account balance with the entered password; on success it goes
     * straight to dealPayResult.
     */
    private void postBalancePay(String paypassword) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderCode);
            jsonObject.put("paypassword", paypassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "https://appapi.example/rest/business/pay/balanceOffLinePay.json";
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("余额支付结果："+jsonObject.toString());

                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                // Parsed as a generic ReturnData, since only errorCode and errorMsg are needed
                // here.
                if (returnData.getErrorCode().equals("success")) {

                    dealPayResult();

                } else {
                    // Failure re-enables the button so the user can retry or pick another method.
                    btn_pay.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "支付失败：" + returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btn_pay.setEnabled(true);
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Asks the server for the offline order's state and leaves for a result screen once the order
     * reports isComment equal to 1; otherwise the screen stays.
     */
    private void getOrderDetail(String orderCode) {
        // No order has been created or chosen yet, so there is nothing to check and no dialog is
        // shown.
        if(orderCode==null)
        return ;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderCode", orderCode);
            jsonObject.put("type","offline");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The progress dialog is dismissed in both the response and the error callback.
        progressDialog.setMessage("Loading");
        progressDialog.show();
        String url = "http://appapi.example/rest/business/order/detail.json";
        LogUtil.d("请求："+url);
        LogUtil.d("参数："+jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果"+jsonObject.toString());
                progressDialog.dismiss();
                Gson gson = new Gson();
                OffLineOrderDetail returnData = gson.fromJson(jsonObject.toString(), OffLineOrderDetail.class);
                // Only a successful lookup can trigger navigation; an order still unpaid produces
                // no message.
                if (returnData.getErrorCode().equals("success")) {
                    OffLineOrder result = returnData.getResult();
                    // isComment 为 1 时进入支付结果界面
                    if (result.getIsComment()==1) {
                        // For a newly generated order the result screen gets the same extras as in
                        // dealPayResult, but the order code comes from the server's reply.
                        if (offLineOrder == null) {
                            intent = new Intent(getApplicationContext(), OffPayResultActivity.class);
                            intent.putExtra("shopId", shopId);
                            intent.putExtra("name", name);
                            intent.putExtra("salesPrice", "" + (Double.valueOf(salesPrice) - Double.valueOf(xfb)));
                            intent.putExtra("returnMoney", returnMoney);
                            intent.putExtra("orderCode", returnData.getResult().getOrderCode());
                            intent.putExtra("image", image);
                            startActivity(intent);
                        } else {
                            // For an existing order the freshly fetched order is passed, not the
                            // copy that came in with the intent.
                            Intent intent = new Intent(getApplicationContext(), OffLinePayResultActivity.class);
                            intent.putExtra("orderbean", result);
                            startActivity(intent);
                        }
                        // 结束本界面
                        finish();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();

                // Maps the Volley error class to a short message; anything not a timeout, server
                // or network error falls to the generic case.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });

        stringRequest.setTag("req");

        requestQueue.add(stringRequest);
    }

    /**
     * Creates an offline order from the shop, user, price and xfb, stores its code and returned
     * xfb, then continues with the method held in type.
     */
    private void postGenerateOrder() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "offline");
            jsonObject.put("shopId", shopId);
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("salesPrice", salesPrice);
            jsonObject.put("xfb", xfb);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/order/generate.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("ORDER_GENERATE", jsonObject.toString());
                Gson gson = new Gson();
                // Parsed first as ReturnData to check errorCode, and only on success parsed again
                // into the richer OrderGenerateResult.
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    OrderGenerateResult orderGenerateResult = gson.fromJson(jsonObject.toString(), OrderGenerateResult.class);

                    orderCode = orderGenerateResult.getResult().getOrderCode();
                    // backXfb is stored as text so it can be passed on to OffPayResultActivity.
                    returnMoney = "" + orderGenerateResult.getResult().getBackXfb();

                    // Any type other than 1 or 2 falls through to the balance flow; this callback
                    // is only reached after onClick has set type to 1, 2 or 3.
                    if(type==1){
                        // 微信支付
                        wxpayOfflineGetsign();
                    }else if(type==2){
                        // 支付宝
                        alipayOfflineGetsign();
                    }else{
                        // 余额支付
                        balancePay();
                    }


                } else {
                    btn_pay.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "支付失败：" + returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btn_pay.setEnabled(true);
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * 微信购买商品的预支付
     */
    private void wxpayOfflineGetsign() {
        // Requests a WeChat payment sign for orderCode and hands the parsed result to wxpay; every
        // failure re-enables the pay button.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/pay/wxpayOffLineGetSign.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("wxpayOfflineGetsign", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    // Stored in the field as well as passed on, so the last sign stays available
                    // after the call.
                    wxpayGetSignResult = gson.fromJson(jsonObject.toString(), WxpayGetSignResult.class);
                    wxpay(wxpayGetSignResult);

                } else {
                    btn_pay.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "支付失败：" + returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btn_pay.setEnabled(true);
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);

    }

    /**
     * Requests an Alipay sign for orderCode, stores it in alipayGetSignResult and then starts
     * payV2, which reads that field.
     */
    private void alipayOfflineGetsign() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/pay/alipayOffLineGetSign.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("alipayOfflineGetsign", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    // payV2 must run after this assignment, because its worker thread reads the
                    // sign from this field.
                    alipayGetSignResult = gson.fromJson(jsonObject.toString(), AlipayGetSignResult.class);
                    payV2();
                } else {
                    btn_pay.setEnabled(true);
                    Toast.makeText(getApplicationContext(), "支付失败：" + returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btn_pay.setEnabled(true);
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);

    }

    /**
     * Builds a WeChat PayReq from the server sign and sends it; the method returns without an
     * outcome, which arrives later through MyBroadcastReceiver or the order check in onResume.
     */
    private void wxpay(WxpayGetSignResult wxpayGetSignResult) {

        // Marks the pending payment as offline in the shared app state before control leaves for
        // WeChat.
        CINAPP.getInstance().setPayFrom("offline");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        // The SDK is registered with the app id from the server sign before the request is sent.
        msgApi.registerApp(wxpayGetSignResult.getResult().getWxSign().getAppId());
        PayReq request = new PayReq();
        request.appId = wxpayGetSignResult.getResult().getWxSign().getAppId();
        request.partnerId = wxpayGetSignResult.getResult().getWxSign().getPartnerId();
        request.prepayId = wxpayGetSignResult.getResult().getWxSign().getPrepayId();
        request.packageValue = wxpayGetSignResult.getResult().getWxSign().getPackageValue();
        request.nonceStr = wxpayGetSignResult.getResult().getWxSign().getNonceStr();
        // Concatenation turns the timestamp into the string field PayReq expects.
        request.timeStamp = "" + wxpayGetSignResult.getResult().getWxSign().getTimeStamp();
        request.sign = wxpayGetSignResult.getResult().getWxSign().getSign();
        request.transaction = "offline";
        // sendReq only hands the request to the WeChat app; the pay button stays disabled until an
        // outcome comes back.
        msgApi.sendReq(request);
    }

    // 支付宝购买商品

    /**
     * 支付宝支付业务
     */
    public void payV2() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "");
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"0.01\",\"subject\":\"1\",\"body\":\"我是测试数据\",\"out_trade_no\":\"\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA");
        params.put("timestamp", "2016-07-29 16:55:53");
        params.put("version", "1.0");
        OrderInfoUtil2_0.buildOrderParam(params);

        final Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on the thread
                // started below and passes the raw result map back through mHandler.
                PayTask alipay = new PayTask(PayMoneyActivity2.this);
                Map<String, String> result = alipay.payV2(alipayGetSignResult.getResult().getSign(), true);
                Log.i("msp", result.toString());

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // A new thread is started for each payment attempt.
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Created during activity construction, so its messages are handled on the main thread, where
     * the toasts and button changes must happen.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // msg.obj is the result map from PayTask, which PayResult wraps to expose the
                    // status and result strings.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        dealPayResult();
                    } else if (TextUtils.equals(resultStatus, "6001")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        Toast.makeText(PayMoneyActivity2.this, "支付取消", Toast.LENGTH_SHORT).show();
                        // The 6001 status is treated as a cancel: the button is re-enabled and the
                        // screen then closes.
                        btn_pay.setEnabled(true);
                        finish();
                    } else {
                        Toast.makeText(PayMoneyActivity2.this, "支付失败", Toast.LENGTH_SHORT).show();
                        btn_pay.setEnabled(true);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Holds the last errCode read from a broadcast; 1000 is only the starting value and is never
     * read before onReceive overwrites it.
     */
    private int resp_errCode =1000;
    private MyBroadcastReceiver myBroadcastReceiver;

    /**
     * Common success exit for the Alipay, WeChat and balance paths: it opens the result screen and
     * closes this one.
     */
    private void dealPayResult() {
        Toast.makeText(PayMoneyActivity2.this, "支付成功", Toast.LENGTH_SHORT).show();
        if (offLineOrder == null) {
            intent = new Intent(getApplicationContext(), OffPayResultActivity.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("name", name);
            // The amount paid is recomputed as price minus xfb, e.g. "25.0" and "5" give the extra
            // "20.0".
            intent.putExtra("salesPrice", "" + (Double.valueOf(salesPrice) - Double.valueOf(xfb)));
            intent.putExtra("orderCode", orderCode);
            intent.putExtra("returnMoney", returnMoney);
            intent.putExtra("image", image);

            startActivity(intent);
        } else {
            Intent intent = new Intent(getApplicationContext(), OffLinePayResultActivity.class);
            intent.putExtra("orderbean", offLineOrder);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Receives the WeChat outcome as an integer resp.errCode extra.
     */
    private class MyBroadcastReceiver  extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent in) {
            // A missing extra reads as 1 and therefore takes the failure branch.
            resp_errCode = in.getIntExtra("resp.errCode",1);
            // 0 is handled as success and -2 as cancel; any other value shows a failure and keeps
            // the screen open for another try.
            if (resp_errCode == 0) {
                dealPayResult();
            } else if (resp_errCode == -2) {
                Toast.makeText(PayMoneyActivity2.this, "支付取消", Toast.LENGTH_SHORT).show();
                btn_pay.setEnabled(true);
                // Cancel closes the screen, matching the Alipay cancel handling.
                finish();

            } else {
                Toast.makeText(PayMoneyActivity2.this, "支付失败", Toast.LENGTH_SHORT).show();
                btn_pay.setEnabled(true);
            }


        }
    }

}
