/*
 * Lets the user add a withdrawal account. It reads the account text and the holder's name, takes
 * the account type from an app-wide setting or from PayTypeActivity, and posts them to the server.
 * The chosen type lives in payType and is mirrored into CINAPP, so the last choice is restored
 * next time. A successful reply returns a PayTypeBean to the caller with result code 100 and
 * closes the screen, while failures show a toast. Pending requests are tagged so onStop can cancel
 * them.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.PayTypeBean;
import com.dorvivex.customer.json.BindPay;

import org.json.JSONObject;

/** 添加绑定账号界面 */

public class AddBindingActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_account_info)
    EditText etAccountInfo;
    @BindView(R.id.ll_withdraw_type)
    LinearLayout llWithdrawType;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.et_account_name)
    EditText etAccountName;
    @BindView(R.id.btn_banding)
    Button btnBanding;

    /**
     * 1 and 0 are the only types bandPay accepts; init overwrites this start value from CINAPP
     * right away.
     */
    private int payType = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_binding);
        ButterKnife.bind(this);

        // Each instance gets its own queue, which is stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);

        init();
        tvTitle.setText("添加提现账号");
    }

    private void init() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        imgBack.setOnClickListener(this);
        btnBanding.setOnClickListener(this);
        llWithdrawType.setOnClickListener(this);

        // Restores the type last stored by onActivityResult, so the screen opens with the previous
        // choice; a stored value other than 0 or 1 leaves the label as the layout set it.
        payType = CINAPP.getInstance().getBindingType();
        if (payType == 1) {
            tvType.setText("微信");
        } else if (payType == 0) {
            tvType.setText("支付宝");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by the tag set in bandPay keeps the response listeners from running after the
        // screen is hidden, so they cannot toast or finish a stopped activity; the dialog is
        // closed here instead.
        requestQueue.cancelAll("req");
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        // A choice is taken only when the picker's request code 998 comes back together with
        // result code 10.
        if (requestCode == 998 && resultCode == 10) {
            // A missing extra defaults to 1.
            payType = data.getIntExtra("payType", 1);
            if (payType == 1) {
                tvType.setText("微信");
            } else if (payType == 0) {
                tvType.setText("支付宝");
            }
            CINAPP.getInstance().setBindingType(payType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_withdraw_type:
                Intent intent = new Intent(AddBindingActivity.this, PayTypeActivity.class);
                intent.putExtra("type", 2);
                // Passes the current type so the picker can start from it.
                intent.putExtra("payType", payType);
                startActivityForResult(intent, 998);
                break;
            case R.id.btn_banding:
                bandPay();
                break;
            default:
                break;
        }
    }

    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    private void bandPay() {
        String accountInfo = etAccountInfo.getText().toString();
        // An empty field stops the request with a toast before anything is sent.
        if (accountInfo == null || accountInfo.length() < 1) {
            Toast.makeText(this, "请输入绑定账号", Toast.LENGTH_SHORT).show();
            return;
        }
        String accountName = etAccountName.getText().toString();
        if (accountName == null || accountName.length() < 1) {
            Toast.makeText(this, "请输入用户姓名", Toast.LENGTH_SHORT).show();
            return;
        }
        // The type sent differs from the local code: payType 1 is sent as bingdingType 1 and
        // payType 0 as 2, each with its own label, while -1 or any other value asks the user to
        // pick a type.
        int bingdingType;
        String bingdingDesc;
        if (payType == 1) {
            bingdingDesc = "微信";
            bingdingType = 1;
        } else if (payType == 0) {
            bingdingDesc = "支付宝";
            bingdingType = 2;
        } else {
            Toast.makeText(this, "请选择绑定方式", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        // A failed put is only logged; the request still goes out with the fields set so far.
        try {
            jsonObject.put("shopId", CINAPP.getInstance().getUserId());
            jsonObject.put("accountInfo", accountInfo);
            jsonObject.put("accountName", accountName);
            jsonObject.put("bingdingType", bingdingType);
            jsonObject.put("bingdingDesc", bingdingDesc);
            jsonObject.put("source", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("绑定中...");
        progressDialog.show();
        //定义请求
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://api.example/rest/bus/center/bindpay.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        BindPay result = gson.fromJson(jsonObject.toString(), BindPay.class);
                        if (result.getErrorCode().equals("success")) {
                            // Inside this listener, the local PayTypeBean named payType shadows
                            // the int field of the same name.
                            PayTypeBean payType = result.getResult();

                            Intent intent = new Intent();
                            intent.putExtra("result", "OK");
                            intent.putExtra("payType", payType);
                            // Result code 100, with "result" set to "OK" and the returned bean,
                            // tells the caller that the new account exists.
                            setResult(100, intent);
                            finish();
                        } else {
                            Toast.makeText(AddBindingActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Also runs after finish, so the dialog does not outlive the closed
                        // activity.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // The first matching error type picks the message, and any other error gets the
                // generic one.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(AddBindingActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(AddBindingActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(AddBindingActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddBindingActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", volleyError.toString());
            }
        });

        //添加标签用于取消请求
        stringRequest.setTag("req");
        //添加请求到请求队列
        requestQueue.add(stringRequest);
    }
}
