/*
 * Serves three phone-number flows on one screen, chosen by the LoginViewStatus passed as the
 * "type" extra: password recovery, registration and quick login. init sets the title and the
 * agreement controls for that flow. The send view requests a verification code through postSend,
 * and the logon button runs submit, which validates the phone and the six-character code. Recovery
 * and registration pass the phone and code to PasswordActivity for a result, and an OK result
 * closes this screen; quick login goes straight to LoginActivity.postlogin.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.CommonUtils;
import com.dorvivex.customer.widget.MyCountTimer;

import org.json.JSONObject;

/**
 * 注册 ，快捷登录，忘记密码Activity
 */
public class LogonActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private LoginViewStatus loginViewStatus;
    private EditText ed_phone;
    private EditText ed_send;
    private TextView tv_send;
    private RequestQueue requestQueue;
    private Button btn_status;
    /**
     * The agreement toggle: 1, the start value, lets registration proceed, and 0 blocks it.
     * Tapping btn_status flips it.
     */
    private int type = 1;
    private TextView tv_user_agreement, title_text;
    private Button btn_logon;
    private MyCountTimer countTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logon);
        init();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from the PasswordActivity started in submit finishes this screen; the
        // request code is not checked.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    private void init() {
        // The "type" extra must be present, because the switch below throws NullPointerException
        // on a null enum value.
        loginViewStatus = (LoginViewStatus) getIntent().getSerializableExtra("type");
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        ed_phone = (EditText) findViewById(R.id.ed_phone);
        ed_send = (EditText) findViewById(R.id.ed_send);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_send.setOnClickListener(this);
        // countTimer is built from tv_send and two ARGB colors, and postSend starts it.
        countTimer = new MyCountTimer(tv_send, 0xfff30008, 0xff969696);

        tv_user_agreement = (TextView) findViewById(R.id.tv_user_agreement);
        title_text = (TextView) findViewById(R.id.title_text);
        tv_user_agreement.setOnClickListener(this);
        btn_logon = (Button) findViewById(R.id.btn_logon);
        btn_logon.setOnClickListener(this);
        btn_status = (Button) findViewById(R.id.btn_status);
        btn_status.setOnClickListener(this);
        // Only registration shows the agreement link and toggle, since only that flow checks type.
        switch (loginViewStatus) {
            case forget:
                title_text.setText("密码找回");
                tv_user_agreement.setVisibility(View.GONE);
                btn_status.setVisibility(View.GONE);
                break;
            case regester:
                title_text.setText("手机快速注册");
                tv_user_agreement.setVisibility(View.VISIBLE);
                btn_status.setVisibility(View.VISIBLE);
                break;
            case quiklogin:
                title_text.setText("手机快捷登录");
                tv_user_agreement.setVisibility(View.GONE);
                btn_status.setVisibility(View.GONE);
                break;
        }
    }

    private void submit() {
        // The phone must first pass CommonUtils.isMobileNO, and then the code must be exactly six
        // characters. "12345" or "1234567" is rejected with a toast before any flow runs.
        if (!CommonUtils.isMobileNO(ed_phone.getText().toString())) {
            Toast.makeText(getApplicationContext(), "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        if (ed_send.getText().toString().length() != 6) {
            Toast.makeText(getApplicationContext(), "您输入的验证码有误，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }

        switch (loginViewStatus) {
            case forget:
                Intent intent = new Intent(getApplicationContext(), PasswordActivity.class);
                intent.putExtra("userName", ed_phone.getText().toString());
                intent.putExtra("captcha", ed_send.getText().toString());
                intent.putExtra("type", LoginViewStatus.forget);
                // The enum ordinal serves as the request code; onActivityResult looks only at the
                // result code.
                startActivityForResult(intent, LoginViewStatus.forget.ordinal());
                break;
            case regester:
                // Registration also needs the agreement toggle; with type 0 the user sees a toast
                // and nothing is started.
                if (type == 0) {
                    Toast.makeText(getApplicationContext(), "请先阅读示例商城用户注册协议", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent1 = new Intent(getApplicationContext(), PasswordActivity.class);
                intent1.putExtra("userName", ed_phone.getText().toString());
                intent1.putExtra("captcha", ed_send.getText().toString());
                intent1.putExtra("type", LoginViewStatus.regester);
                startActivityForResult(intent1, LoginViewStatus.regester.ordinal());
                break;
            case quiklogin:
                // Quick login sends the phone and code as credentials, reusing LoginActivity's
                // request on this queue.
                LoginActivity.postlogin(this, requestQueue, LoginViewStatus.quiklogin, ed_phone.getText().toString(),  ed_send.getText().toString());
                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_send:
                postSend(loginViewStatus);
                break;
            case R.id.btn_logon:
                submit();
                break;
            case R.id.btn_status:
                // Each tap flips type between 0 and 1 and swaps the toggle's background to match.
                if (type == 0) {
                    type = 1;
                    btn_status.setBackground(getResources().getDrawable(R.drawable.user_agreement1));
                } else {
                    type = 0;
                    btn_status.setBackground(getResources().getDrawable(R.drawable.user_agreement));

                }
                break;
        }
    }

    /**
     * Requests a verification code for the given flow, after checking the phone format with the
     * same rule submit uses.
     */
    private void postSend(LoginViewStatus loginViewStatus) {

        if (!CommonUtils.isMobileNO(ed_phone.getText().toString())) {
            Toast.makeText(getApplicationContext(), "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        }
        // The countdown starts as soon as the phone passes, before the server answers, so it runs
        // even when sending fails.
        countTimer.start();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userName", ed_phone.getText().toString());
            // Each flow sends its own captcha type code to the server.
            switch (loginViewStatus) {
                case forget:
                    jsonObject.put("type", "4");
                    break;
                case regester:
                    jsonObject.put("type", "0");
                    break;
                case quiklogin:
                    jsonObject.put("type", "1");
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://appapi.shop.example/rest/mycenter/sign/captcha.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("sendcode", response.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                        // A success code needs no feedback; any other code shows the server's
                        // message.
                        if (!returnData.getErrorCode().equals("success")) {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network errors are logged and shown to the user as a toast.
                        error.printStackTrace();
                        Log.e("aaa",error.toString());
                        Toast.makeText(getApplicationContext(), "验证码发送失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                });
        requestQueue.add(stringRequest);
    }
}
