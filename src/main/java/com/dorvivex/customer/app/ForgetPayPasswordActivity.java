/*
 * Lets a signed-in user set a new six-digit payment password after entering a captcha sent to the
 * account's mobile number. The send button starts a countdown and posts the stored mobile number
 * to request a captcha. The reset button checks both password fields and the captcha, then posts
 * values from MyTool.md5 for a fixed old value and the new password, along with the user id. Both
 * requests share one Volley queue and the "req" tag, so onStop cancels pending ones and onDestroy
 * stops the queue. On a "success" code the pay password held by CINAPP is replaced with the
 * server's value and the activity finishes with RESULT_OK.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.RegisterUser;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.MyCountTimer;

import org.json.JSONObject;

/**
 * 找回支付密码界面
 */
public class ForgetPayPasswordActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_oldpaypassword)
    LinearLayout llOldpaypassword;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.ed_captcha)
    EditText edCaptcha;
    @BindView(R.id.tv_send)
    Button tvSend;
    @BindView(R.id.ed_paypassword)
    EditText edPaypassword;
    @BindView(R.id.ed_paypassword2)
    EditText edPaypassword2;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.ed_oldpaypassword)
    EditText edOldpaypassword;
    /**
     * Drives the captcha send button; built in init around tvSend and started by postSend.
     */
    private MyCountTimer countTimer;
    /**
     * Shared by both requests; each success and error listener dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * Owned by this activity: created in onCreate, cleared of tagged requests in onStop, stopped
     * in onDestroy.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pay_password);
        ButterKnife.bind(this);

        // Must exist before any click can arrive, since both posts add to it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        CINAPP.getInstance().getPayPassword();

        init();
    }

    private void init() {
        // A touch outside the dialog does not hide it while a request is in flight.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        tvTitle.setText("找回支付密码");
        // The two hex values are passed to MyCountTimer as given.
        countTimer = new MyCountTimer(tvSend, 0xfff30008, 0xff969696);

    }


    /**
     * One handler serves the three bound views and dispatches by view id.
     */
    @OnClick({R.id.img_back, R.id.btn_reset, R.id.tv_send})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_reset:
                //重置支付密码
                postModifyPayPassword();
                break;
            case R.id.tv_send:
                //获取验证码
                postSend();
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both posts set the "req" tag, so a reply arriving after the screen stops is dropped and
        // cannot dismiss the dialog or finish the activity.
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Checks run in order, and the first failure shows a toast and returns before any network
     * call. Only length is checked, so "abcdef" passes. For example, "123456" and "123457" both
     * pass the length checks but fail the equality check.
     */
    private void postModifyPayPassword() {
        String paypassword = edPaypassword.getText().toString();
        String paypassword2 = edPaypassword2.getText().toString();
        String captcha = edCaptcha.getText().toString();
        if (paypassword == null || paypassword.length() != 6) {
            Toast.makeText(this, "请输入6位数的新密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (paypassword2 == null || paypassword2.length() != 6) {
            Toast.makeText(this, "请输入6位数确认密码", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!paypassword.equals(paypassword2)) {
            Toast.makeText(this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        if (captcha == null || "".equals(captcha)) {
            Toast.makeText(this, "请输入验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // A JSONException from put is only printed, and the request still goes out with whichever
        // fields were already added.
        JSONObject jsonObject = new JSONObject();
        try {
            //旧支付密码固定传123456
            jsonObject.put("oldpaypassword", MyTool.md5("123456"));
            jsonObject.put("paypassword", MyTool.md5(paypassword));
            jsonObject.put("captcha", captcha);
            // Reads the user id from CINAPP, so this screen relies on an existing login.
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Shown before the request is queued; nothing else hides it until a listener runs.
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.mall.example/rest/mycenter/user/update.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Gson gson = new Gson();
                // The reply is parsed twice: first as ReturnData to read the error code, and then
                // as RegisterUser only on success.
                ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    RegisterUser registerUser = gson.fromJson(response.toString(), RegisterUser.class);
                    // Stores the pay password returned by the server, not the text the user typed.
                    CINAPP.getInstance().setPayPassword(registerUser.getResult().getPaypassword());
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    // Hands the launching intent back with RESULT_OK so the caller can tell the
                    // reset went through.
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Maps Volley's error subclasses to toasts, with any other type falling to the
                // generic one; the full error is logged afterwards in every case.
                if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(error.toString());
            }
        });
        // This tag is what lets onStop cancel the request.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    private void postSend() {
        // The countdown starts before the request is sent, so it runs even when the request fails.
        countTimer.start();
        JSONObject jsonObject = new JSONObject();
        try {
            // The captcha is requested for the mobile number held by CINAPP; "type" is sent as "4"
            // as given.
            jsonObject.put("userName", CINAPP.getInstance().getMobile());
            jsonObject.put("type", "4");
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("正在获取验证码...");
        progressDialog.show();
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.mall.example/rest/mycenter/sign/captcha.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                LogUtil.d(response.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                // Either way only a toast is shown; the captcha the user types is what
                // postModifyPayPassword later sends.
                if (returnData.getErrorCode().equals("success")) {
                    Toast.makeText(getApplicationContext(), "验证码已发送至您的手机", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(error.toString());
            }
        });
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
