/*
 * Lets the user set or change a payment password after checking the input and an SMS verification
 * code. onCreate decides between set and change mode from the payment password cached in the
 * CINAPP singleton, and init shapes the screen to match. postSend asks the server for a
 * verification code, and postModifyPayPassword posts MD5-hashed passwords with that code. Both
 * requests share one Volley queue and the tag "req", so onStop cancels whichever are still
 * pending. On success the returned password value replaces the cached one and the screen closes.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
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
 * Desc:修改、设置支付密码界面
 */
public class RevisePayPasswordActivity extends BaseActivity {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.ll_oldpaypassword)
    LinearLayout llOldpaypassword;
    @BindView(R.id.ed_oldpaypassword)
    EditText edOldpaypassword;
    @BindView(R.id.ed_paypassword)
    EditText edPaypassword;
    @BindView(R.id.ed_paypassword2)
    EditText edPaypassword2;
    @BindView(R.id.ll_main)
    LinearLayout llMain;
    @BindView(R.id.btn_reset)
    Button btnReset;
    @BindView(R.id.ed_captcha)
    EditText edCaptcha;
    @BindView(R.id.tv_send)
    Button tvSend;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * True when a real payment password already exists, which switches the screen into change
     * mode; it is set once in onCreate before init reads it.
     */
    private boolean isModify;
    /**
     * Created in init and started by postSend each time the send button is tapped.
     */
    private MyCountTimer countTimer;

    private ProgressDialog progressDialog;
    /**
     * Owned by this activity: onStop cancels its tagged requests and onDestroy stops it.
     */
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_pay_password);

        ButterKnife.bind(this);
        // The application context lets the queue hold no reference to this activity.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        String payPassword = CINAPP.getInstance().getPayPassword();
        // Change mode only when a cached value exists and is neither empty nor this fixed digest
        // string; a null, empty or equal value means a password still has to be set.
        isModify = payPassword == null || "".equals(payPassword) || payPassword.equals("d4703f297aedf447c7dd85db46a3d075") ? false : true;
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        // Only change mode asks for the old password and offers the forgot-password button, so
        // both are hidden in set mode.
        if (isModify) {
            llOldpaypassword.setVisibility(View.VISIBLE);//输入旧的支付密码
            btnRight.setVisibility(View.VISIBLE);//显示忘记支付密码
            tvTitle.setText("修改支付密码");
        } else {
            llOldpaypassword.setVisibility(View.GONE);//隐藏输入原支付密码
            btnRight.setVisibility(View.GONE);//影藏忘记支付密码
            tvTitle.setText("设置支付密码");
        }
        // The label is set in both modes, though the button is visible only in change mode.
        btnRight.setText("忘记密码");
        countTimer = new MyCountTimer(tvSend, 0xFFF30008, 0xFF969696);
    }

    /**
     * One handler serves all four bound views and dispatches on the view id.
     */
    @OnClick({R.id.img_back, R.id.btn_reset, R.id.tv_send, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_reset:
                postModifyPayPassword();
                break;
            case R.id.tv_send:
                postSend();
                break;
            case R.id.btn_right:
                //跳转到忘记支付密码
                Intent intent = new Intent(this, ForgetPayPasswordActivity.class);
                // Request code 700 ties the result from the forgot-password screen back to
                // onActivityResult.
                startActivityForResult(intent, 700);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful reset on the forgot-password screen ends this screen too; any other result
        // leaves it open.
        if (requestCode == 700) {//设置新密码成功
            if (resultCode == RESULT_OK) {
                finish();
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both requests carry this tag, so leaving the screen drops both the code request and the
        // save request before their callbacks run.
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    /**
     * Checks run in a fixed order and only the first failure is shown as a toast; the request is
     * sent only when all of them pass.
     */
    private void postModifyPayPassword() {
        String oldpaypassword = edOldpaypassword.getText().toString();
        String paypassword = edPaypassword.getText().toString();
        String paypassword2 = edPaypassword2.getText().toString();
        String captcha = edCaptcha.getText().toString();
        // Length is counted in characters, so for example "12345" fails and "123456" passes, while
        // the content itself is not checked.
        if (isModify && (oldpaypassword == null || oldpaypassword.length() != 6)) {
            Toast.makeText(RevisePayPasswordActivity.this, "请输入6位数的密码", Toast.LENGTH_SHORT).show();
        } else if (paypassword == null || paypassword.length() != 6) {
            Toast.makeText(RevisePayPasswordActivity.this, "请输入6位数的新密码", Toast.LENGTH_SHORT).show();
        } else if (paypassword2 == null || paypassword2.length() != 6) {
            Toast.makeText(RevisePayPasswordActivity.this, "请输入6位数确认密码", Toast.LENGTH_SHORT).show();
        } else if (!paypassword.equals(paypassword2)) {
            Toast.makeText(RevisePayPasswordActivity.this, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
        } else if (captcha == null || "".equals(captcha)) {
            Toast.makeText(RevisePayPasswordActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                // In set mode the old-password field is hidden, so this fixed value stands in for
                // it before hashing.
                if (!isModify) {
                    oldpaypassword = "123456";
                }
                // Both passwords are hashed with MyTool.md5 before sending, while the verification
                // code and user id go as entered.
                jsonObject.put("oldpaypassword", MyTool.md5(oldpaypassword));
                jsonObject.put("paypassword", MyTool.md5(paypassword));
                jsonObject.put("captcha", captcha);
                jsonObject.put("userId", CINAPP.getInstance().getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            progressDialog.setMessage("Loading...");
            progressDialog.show();
            // The body is the JSONObject built above, sent as a POST and answered with a JSON
            // object.
            JsonObjectRequest stringRequest = new JsonObjectRequest(
                    Request.Method.POST,
                    "https://appapi.example/rest/mycenter/user/update.json",
                    jsonObject,
                    new com.android.volley.Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            progressDialog.dismiss();
                            Gson gson = new Gson();
                            ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                            // The reply is first read as ReturnData to check the status code, and
                            // only on "success" is it read again as RegisterUser to get the result
                            // payload.
                            if (returnData.getErrorCode().equals("success")) {//保存成功
                                RegisterUser registerUser = gson.fromJson(response.toString(), RegisterUser.class);
                                // Caching the returned value means the next visit to this screen
                                // computes isModify as true and opens in change mode.
                                CINAPP.getInstance().setPayPassword(registerUser.getResult().getPaypassword());
                                Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                                RevisePayPasswordActivity.this.finish();
                            } else {
                                Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    },
                    new com.android.volley.Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();
                            // Timeout, server and network errors each get their own toast and
                            // anything else gets a generic one; every case is also logged.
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
                    }
            );
            // This shared tag is what lets onStop cancel the request.
            stringRequest.setTag("req");
            requestQueue.add(stringRequest);
        }
    }

    /**
     * The countdown starts before the request is sent and whatever its outcome, and the phone
     * number comes from the cached user data.
     */
    private void postSend() {
        countTimer.start();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", CINAPP.getInstance().getMobile());
            // The type value "4" tells the captcha endpoint that the code is for the payment
            // password.
            jsonObject.put("type", "4");//设置支付密码
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("正在获取验证码...");
        progressDialog.show();
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.example/rest/mycenter/sign/captcha.json",
                jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        LogUtil.d(response.toString());
                        Gson gson = new Gson();
                        // Only the status fields are read here because this reply carries no data
                        // the screen uses.
                        ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {//获取验证码
                            Toast.makeText(getApplicationContext(), "验证码已发送至您的手机", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new com.android.volley.Response.ErrorListener() {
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
                }
        );
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
