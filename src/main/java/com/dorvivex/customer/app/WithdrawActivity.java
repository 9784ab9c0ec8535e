/*
 * Drives one screen that either withdraws a balance to a bound account or recharges it through
 * Alipay or WeChat Pay, chosen by the "type" extra at launch. Withdrawal runs from the amount
 * check, through a binding picker and a pay-password screen via onActivityResult, to one Volley
 * POST. Recharge first POSTs an order, then asks the server to sign that order, then hands the
 * signature to the Alipay SDK on a worker thread or to the WeChat SDK. The fields type, payType
 * and bingdingId carry choices between these steps, and the activity registers with EventBus so
 * that an "inline" String event can close it.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.PayResult;
import com.dorvivex.customer.bean.PayTypeBean;
import com.dorvivex.customer.json.AlipayGetSignResult;
import com.dorvivex.customer.json.RechargeVo;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.WxpayGetSignResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.utils.alipay.OrderInfoUtil2_0;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WithdrawActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Values of the "type" intent extra; onCreate falls back to TYPE_WITHDRAWAL when the extra is
     * missing, and the right button forwards the same value to the detail list.
     */
    public static int TYPE_WITHDRAWAL = 1;
    public static int TYPE_RECHARGE = 2;

    private LinearLayout ll_withdraw_type;
    private ImageView img_back;
    /**
     * Reused holder for whichever Intent onClick last built; each click overwrites it.
     */
    private Intent intent;
    private Button btnRight;
    private RequestQueue requestQueue;
    private EditText et_withdraw_num;
    private TextView tv_paytype;
    private TextView tv_paynum;
    private Button btn_to_withdraw;
    private ProgressDialog progressDialog;

    /**
     * Mode read once in onCreate; the branches in init, onClick and onActivityResult all compare
     * it against TYPE_WITHDRAWAL or TYPE_RECHARGE.
     */
    private int type;
    private TextView tv_title;
    private TextView tv_type;
    private TextView tvWithdrwaInfo;

    /**
     * Stays -1 in withdrawal mode; postRecharge maps 0 to server pay type 2 and 1 to 3, and
     * refuses any other value.
     */
    private int payType = -1;//充值支付方式(1微信,0支付宝)
    /**
     * -1 means no account has been picked yet, and the withdraw button checks for it before asking
     * for the password. It is set from the PayTypeBean returned under request code 998.
     */
    private int bingdingId = -1;//提现绑定账户id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        requestQueue = Volley.newRequestQueue(this);
        EventBus.getDefault().register(this);
        // init() reads type to build its labels, so type must be assigned first; btnRight is also
        // looked up inside init, so the two lines after init depend on that call.
        type = getIntent().getIntExtra("type", TYPE_WITHDRAWAL);
        init();
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("明细");
        if (type == TYPE_WITHDRAWAL) {
            tv_title.setText("提现");
            tvWithdrwaInfo.setVisibility(View.VISIBLE);
            tvWithdrwaInfo.setText("最小提现金额不能小于125元，扣税10%，正常情况提现金额在1-3个工作日到账。");
        } else if (type == TYPE_RECHARGE) {
            tv_title.setText("充值");
            // Recharge restores the last method saved in CINAPP, so the label below shows it
            // without a new selection.
            payType = CINAPP.getInstance().getRechargeType();
            tvWithdrwaInfo.setVisibility(View.GONE);
            tvWithdrwaInfo.setText("");
        }
        // In withdrawal mode payType is still -1 here, so tv_type keeps its layout text until an
        // account is chosen.
        if (payType == 0)
            tv_type.setText("支付宝");
        else if (payType == 1)
            tv_type.setText("微信");

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels only requests tagged "req", that is the withdrawal and order POSTs; the two sign
        // requests carry no tag and keep running. A cancelled Volley request calls neither
        // listener, so the button disabled in postWithdrawal is re-enabled here instead.
        requestQueue.cancelAll("req");
        btn_to_withdraw.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it EventBus would keep a reference to
        // the finished activity.
        EventBus.getDefault().unregister(this);
    }

    private void init() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tvWithdrwaInfo = (TextView) findViewById(R.id.tv_withdrwa_info);

        btnRight = (Button) findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);

        ll_withdraw_type = (LinearLayout) findViewById(R.id.ll_withdraw_type);
        ll_withdraw_type.setOnClickListener(this);

        // s picks the verb for the prompt, the amount label and the button, so one layout serves
        // both modes.
        String s;
        if (type == TYPE_WITHDRAWAL) {
            s = "提现";
        } else {
            s = "充值";
        }

        tv_paytype = (TextView) findViewById(R.id.tv_paytype);

        tv_paytype.setText("请选择" + s + "方式");

        tv_paynum = (TextView) findViewById(R.id.tv_paynum);
        tv_paynum.setText(s + "金额: ");

        et_withdraw_num = (EditText) findViewById(R.id.et_withdraw_num);

        btn_to_withdraw = (Button) findViewById(R.id.btn_to_withdraw);
        btn_to_withdraw.setOnClickListener(this);
        btn_to_withdraw.setText(s);

        progressDialog = new ProgressDialog(this);
        // The dialog is shown by the recharge and sign steps and dismissed in each of their
        // listeners.
        progressDialog.setCanceledOnTouchOutside(false);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The row opens a picker for the current mode: bound accounts under request 998 for
            // withdrawal, or pay method under request 999 for recharge, with the current payType
            // passed along.
            case R.id.ll_withdraw_type:
                if (type == TYPE_WITHDRAWAL) {
                    intent = new Intent(getApplicationContext(), BindingListActivity.class);
                    intent.putExtra("type", BindingListActivity.TYPE_SELECT);
                    startActivityForResult(intent, 998);
                } else if (type == TYPE_RECHARGE) {
                    intent = new Intent(getApplicationContext(), PayTypeActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("payType", payType);
                    startActivityForResult(intent, 999);
                }
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_to_withdraw:
                if (type == TYPE_RECHARGE) {//充值
                    postRecharge();
                } else if (type == TYPE_WITHDRAWAL) {

                    // Checks run in order: account chosen, non-blank amount, parseable number, at
                    // least 125, and the first failure shows a toast and stops. For example "100"
                    // fails the last check, "abc" fails the parse, and "125" opens the password
                    // screen under request 990; the request itself is sent later from
                    // onActivityResult.
                    if (bingdingId == -1) {
                        Toast.makeText(WithdrawActivity.this, "请选择提现方式", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    String amount = et_withdraw_num.getText().toString();

                    if (amount == null || amount.trim().length() < 1) {
                        Toast.makeText(WithdrawActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    double value;
                    try {
                        value = Double.valueOf(amount);
                    } catch (NumberFormatException e) {
                        Toast.makeText(WithdrawActivity.this, "请输入金额", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (value < 125) {
                        Toast.makeText(WithdrawActivity.this, "提现金额不能小于125", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    intent = new Intent(WithdrawActivity.this, PayPwdInputActivity.class);
                    startActivityForResult(intent, 990);
                }


                break;
            case R.id.btn_right:
                // The detail list receives the current mode value.
                intent = new Intent(WithdrawActivity.this, WithdrawListActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A picker closed without setResult delivers null data, so it changes nothing here.
        if (data != null) {
            // Each request code is paired with the result code its screen must return: 999/10 for
            // pay method, 998/11 for bound account, 990/666 for password; any other pair is
            // ignored.
            if (requestCode == 999 && resultCode == 10) {
                // Defaults to 1 (WeChat) when the extra is missing; in recharge mode the choice is
                // stored in CINAPP, so the next recharge screen starts with it.
                payType = data.getIntExtra("payType", 1);
                if (type == TYPE_RECHARGE) {
                    CINAPP.getInstance().setRechargeType(payType);
                }
                if (payType == 0)
                    tv_type.setText("支付宝");
                else if (payType == 1)
                    tv_type.setText("微信");
            } else if (requestCode == 998 && resultCode == 11) {
                PayTypeBean bean = (PayTypeBean) data.getSerializableExtra("payType");
                bingdingId = bean.getId();
                // Binding type 1 is shown as WeChat and any other value as Alipay, followed by the
                // account name.
                tv_type.setText((bean.getBingdingType() == 1 ? "微信" : "支付宝") + ":" + bean.getAccountName());

            } else if (requestCode == 990 && resultCode == 666) {
                String paypassword = data.getStringExtra("payPwd");
                // Only once the password comes back from PayPwdInputActivity is the withdrawal
                // sent.
                postWithdrawal(paypassword);

            }
        }
    }


    /**
     * 收到"inline"事件时关闭页面
     */
    public void onEventMainThread(String event) {
        // EventBus calls methods named onEventMainThread on the main thread for every posted event
        // of the parameter type, so any String event reaches here and finish() runs on the UI
        // thread.
        String msg = "onEventMainThread收到了消息：" + event;
        LogUtil.d("msg:" + msg);
        if (event.equals("inline")) {
            finish();
        }
    }

    /**
     * 立即提现
     *
     * @param paypassword
     */
    private void postWithdrawal(String paypassword) {
        // The amount is re-read from the field and sent as typed, e.g. "125.50", not as the parsed
        // double; validation already happened in onClick before the password step.
        String amount = et_withdraw_num.getText().toString();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("amount", amount);
            jsonObject.put("bingdingId", bingdingId);
            jsonObject.put("paypassword", paypassword);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Disabled to block a second submit while the POST is pending; both listeners and onStop
        // turn it back on.
        btn_to_withdraw.setEnabled(false);

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.example/rest/business/order/withdrawal.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        btn_to_withdraw.setEnabled(true);
                        Gson gson = new Gson();
                        // The reply is mapped to ReturnData; errorCode "success" closes the
                        // screen, and any other code shows the server's errorMsg.
                        ReturnData result = gson.fromJson(response.toString(), ReturnData.class);
                        if (result.getErrorCode().equals("success")) {//提交成功
                            finish();
                            Toast.makeText(WithdrawActivity.this, "提现申请已提交", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(WithdrawActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                btn_to_withdraw.setEnabled(true);
                // Error types are tested in this order, each with its own toast; an error that is
                // none of the three falls to the last branch.
                if (error instanceof TimeoutError) {
                    Toast.makeText(WithdrawActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(WithdrawActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(WithdrawActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WithdrawActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }

                Log.e("onErrorResponse", error.toString());

            }
        });


        // The tag lets onStop cancel this request.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * 充值
     */
    private void postRecharge() {


        // This local type shadows the mode field and holds the server pay code: Alipay (payType 0)
        // becomes 2, WeChat (1) becomes 3, and -1 means nothing has been chosen.
        int type = -1;
        if (payType == 0) {
            type = 2;
        } else if (payType == 1) {
            type = 3;
        }
        if (type == -1) {
            Toast.makeText(this, "请选择充值方式", Toast.LENGTH_SHORT).show();
            return;
        }

        String amount = et_withdraw_num.getText().toString();
        // Unlike withdrawal, blanks are not trimmed here: " " passes this check but fails
        // Double.valueOf and gets the same toast.
        if (amount == null || amount.length() < 1) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        double value;
        try {
            value = Double.valueOf(amount);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        // The minimum recharge is 1, so "0.5" is refused and "1" accepted.
        if (value < 1) {
            Toast.makeText(this, "充值金额必须>=1", Toast.LENGTH_SHORT).show();
            return;
        }


        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("amount", amount);
            jsonObject.put("payType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.setMessage("充值中...");
        progressDialog.show();

        LogUtil.d(jsonObject.toString());


        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.example/rest/business/order/recharge.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {

                        LogUtil.d(response.toString());
                        progressDialog.dismiss();
                        Gson gson = new Gson();
                        RechargeVo result = gson.fromJson(response.toString(), RechargeVo.class);
                        // On success the payType of the returned order picks the channel: 3 goes
                        // to WeChat and any other value to Alipay, each first fetching a signature
                        // for orderCode.
                        if (result.getErrorCode().equals("success")) {//提交成功
                            RechargeVo.ResultBean bean = result.getResult();
                            String orderCode = bean.getOrderCode();
                            if (bean.getPayType() == 3) {
                                wxpayInlineGetsign(orderCode);
                            } else {
                                alipayInlineGetsign(orderCode);
                            }

                        } else {
                            Toast.makeText(WithdrawActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof TimeoutError) {
                    Toast.makeText(WithdrawActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(WithdrawActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(WithdrawActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WithdrawActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }

                LogUtil.e(error.toString());
            }
        }
        );


        // Same tag as the withdrawal, so onStop cancels a pending order POST.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }


    /**
     * 微信支付获取签名
     *
     * @param orderCode
     */
    private void wxpayInlineGetsign(final String orderCode) {
        // Asks the server to sign the order number for WeChat; on success the returned parameters
        // go to wxpay.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.setMessage("充值中...");
        progressDialog.show();
        LogUtil.d(jsonObject.toString());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.example/rest/business/pay/wxpayRechargeGetSign.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        LogUtil.d(response.toString());
                        Gson gson = new Gson();
                        WxpayGetSignResult wxpayGetSignResult = gson.fromJson(response.toString(), WxpayGetSignResult.class);
                        if (wxpayGetSignResult.getErrorCode().equals("success")) {//提交成功

                            wxpay(wxpayGetSignResult);

                        } else {
                            Toast.makeText(WithdrawActivity.this, wxpayGetSignResult.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof TimeoutError) {
                    Toast.makeText(WithdrawActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(WithdrawActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(WithdrawActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WithdrawActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }

                LogUtil.e(error.toString());
            }
        }
        );

        // No tag is set, so onStop's cancelAll leaves this request running.
        requestQueue.add(stringRequest);

    }

    /**
     * Alipay counterpart of wxpayInlineGetsign, with the same dialog and error handling, but
     * success hands the server's signed order string to payV2.
     */
    private void alipayInlineGetsign(final String orderCode) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("orderNo", orderCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.setMessage("充值中...");
        progressDialog.show();
        LogUtil.d(jsonObject.toString());

        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.example/rest/business/pay/alipayRechargeGetSign.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                progressDialog.dismiss();
                LogUtil.d(jsonObject.toString());
                Gson gson = new Gson();
                AlipayGetSignResult alipayGetSignResult = gson.fromJson(jsonObject.toString(), AlipayGetSignResult.class);
                if (alipayGetSignResult.getErrorCode().equals("success")) {//提交成功

                    payV2(alipayGetSignResult);

                } else {
                    Toast.makeText(WithdrawActivity.this, alipayGetSignResult.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(WithdrawActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(WithdrawActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(WithdrawActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WithdrawActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }

                LogUtil.e(volleyError.toString());
            }
        });

        // Also untagged, so onStop does not cancel it.
        requestQueue.add(jsonObjectRequest);

    }


    /**
     * Copies each field of the server's WeChat sign into a PayReq and sends it through the WeChat
     * SDK; no code in this class receives that payment's result. The payFrom marker "inline" is
     * the same string onEventMainThread closes on.
     */
    private void wxpay(WxpayGetSignResult wxpayGetSignResult) {
        LogUtil.d("wenxin => sendReq");
        CINAPP.getInstance().setPayFrom("inline");
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(wxpayGetSignResult.getResult().getWxSign().getAppId());
        PayReq request = new PayReq();
        request.appId = wxpayGetSignResult.getResult().getWxSign().getAppId();
        request.partnerId = wxpayGetSignResult.getResult().getWxSign().getPartnerId();
        request.prepayId = wxpayGetSignResult.getResult().getWxSign().getPrepayId();
        request.packageValue = wxpayGetSignResult.getResult().getWxSign().getPackageValue();
        request.nonceStr = wxpayGetSignResult.getResult().getWxSign().getNonceStr();
        // PayReq takes timeStamp as a String, so the value is converted by string concatenation.
        request.timeStamp = wxpayGetSignResult.getResult().getWxSign().getTimeStamp() + "";
        request.sign = wxpayGetSignResult.getResult().getWxSign().getSign();
        msgApi.sendReq(request);
    }

    /**
     * Starts an Alipay payment with the order string the server signed; PayTask.payV2 blocks until
     * the cashier returns, so it runs on a new thread and posts its result map to mHandler.
     */
    public void payV2(final AlipayGetSignResult alipayGetSignResult) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("app_id", "");
        params.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\",\"total_amount\":\"0.01\",\"subject\":\"1\",\"body\":\"我是测试数据\",\"out_trade_no\":\"" + "" + "\"}");
        params.put("charset", "utf-8");
        params.put("method", "alipay.trade.app.pay");
        params.put("sign_type", "RSA");
        params.put("timestamp", "2016-07-29 16:55:53");
        params.put("version", "1.0");

        OrderInfoUtil2_0.buildOrderParam(params);


        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(WithdrawActivity.this);
                // The second argument tells the SDK to show its loading view.
                Map<String, String> result = alipay.payV2(alipayGetSignResult.getResult().getSign(), true);
                Log.i("msp", result.toString());

                // what = SDK_PAY_FLAG routes the map to the one case that mHandler handles.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static final int SDK_PAY_FLAG = 1;

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper and handleMessage can touch views and call finish.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(WithdrawActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        // Success closes the screen; failure leaves it open so the user can try
                        // again.
                        finish();
                    } else {
                        Toast.makeText(WithdrawActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

}
