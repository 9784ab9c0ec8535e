/*
 * Collects a new password twice, checks the two entries, and posts it as JSON to one of three
 * server endpoints chosen by the LoginViewStatus passed in the launching Intent. onCreate reads
 * userName, captcha and the mode from the Intent extras before init wires the back and submit
 * buttons, so postlogon relies on those fields being set already. On a "success" error code the
 * activity sets RESULT_OK and closes, and in the null mode it also stores the returned user in
 * CINAPP. Any other error code shows the server's message, while network errors are only logged.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.RegisterUser;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.MyTool;

import org.json.JSONObject;

public class PasswordActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private EditText ed_password;
    private EditText ed_password_affirm;
    private Button btn_logon;
    private String userName;
    private String captcha;
    private LoginViewStatus loginViewStatus;

    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        captcha = intent.getStringExtra("captcha");
        // getSerializableExtra returns null when no "type" extra is present, and that null is what
        // later selects the signed-in update endpoint.
        loginViewStatus = (LoginViewStatus) intent.getSerializableExtra("type");
        init();
    }

    private void init() {
        // The queue is built from the application context before the views are wired, so it exists
        // before the submit button can trigger postlogon.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        ed_password = (EditText) findViewById(R.id.ed_password);

        ed_password_affirm = (EditText) findViewById(R.id.ed_password_affirm);

        btn_logon = (Button) findViewById(R.id.btn_logon);
        btn_logon.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_logon:
                postlogon();
                break;
            default:
                break;
        }
    }

    private void postlogon() {
        // Checks run in order (empty first field, empty confirmation, mismatch) and only the first
        // failing one shows a toast; no request is sent. Example: "abc" and "abd" pass both
        // emptiness checks and stop at the mismatch.
        if (TextUtils.isEmpty(ed_password.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请设置一个密码...", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(ed_password_affirm.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请确认您的密码...", Toast.LENGTH_SHORT).show();
        } else if (!ed_password.getText().toString().equals(ed_password_affirm.getText().toString())) {
            Toast.makeText(getApplicationContext(), "您两次密码输入有误，请重新输入...", Toast.LENGTH_SHORT).show();
        } else {
            // The base body used as-is for registration: userName, the password as typed, and
            // captcha.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", userName);
                jsonObject.put("password", ed_password.getText().toString());
                jsonObject.put("captcha", captcha);
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = "https://appapi.vendor.example/rest/mycenter/sign/register.json";
            // Password reset sends the mobile number and the MD5 of the password to another endpoint
            if (loginViewStatus == LoginViewStatus.forget) {
                try {
                    // put replaces existing keys, so the base body's userName stays, password
                    // becomes its MD5 hash, captcha is written again and mobile is added.
                    jsonObject.put("mobile", userName);
                    jsonObject.put("password", MyTool.md5(ed_password.getText().toString()));
                    jsonObject.put("captcha", captcha);
                    url = "https://appapi.vendor.example/rest/mycenter/sign/forgot.json";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (loginViewStatus == null) {
                // opened from Settings: sets the signed-in user's password
                try {
                    // userName and captcha from the base body also remain here; only password is
                    // replaced by its hash and userId is added from CINAPP.
                    jsonObject.put("userId", CINAPP.getInstance().getUserId());
                    jsonObject.put("password", MyTool.md5(ed_password.getText().toString()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                url = "https://appapi.vendor.example/rest/mycenter/user/update.json";
            }
            // Volley delivers both callbacks on the main thread, so the listeners show toasts and
            // call finish directly.
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                    url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.e("aaa", jsonObject.toString());
                    Gson gson = new Gson();
                    // Only the error code and message are read through ReturnData; the same JSON
                    // text is parsed again below when user data is needed.
                    ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                    if (returnData.getErrorCode().equals("success")) {
                        // The result is set before finish so the launching activity receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        if (loginViewStatus == null) {
                            // Only the null mode parses the reply as RegisterUser and replaces the
                            // stored user info with its result.
                            CINAPP.getInstance().setUserInfo(gson.fromJson(jsonObject.toString(), RegisterUser.class).getResult());
                        }
                        // The null mode matches neither branch, so it closes without a toast.
                        if (loginViewStatus == LoginViewStatus.forget) {
                            Toast.makeText(getApplicationContext(), "找回密码成功,快去登录吧!", Toast.LENGTH_SHORT).show();
                        } else if (loginViewStatus == LoginViewStatus.regester) {
                            Toast.makeText(getApplicationContext(), "注册成功,快去登录吧!", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    } else {
                        Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    // No retry and no message to the user; the form stays open for another tap.
                    volleyError.printStackTrace();
                    Log.e("aaa", volleyError.toString());
                }
            });
            requestQueue.add(stringRequest);
        }
    }


}
