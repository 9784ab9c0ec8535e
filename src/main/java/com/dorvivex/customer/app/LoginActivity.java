/*
 * Signs a user in with a mobile number and password, and links to the registration,
 * forgotten-password and quick-login screens in LogonActivity. postlogin is static so another
 * screen can reuse it with its own activity, queue and mode. It checks the number, sends a POST,
 * and on success stores the returned user in CINAPP and finishes the given activity. onResume
 * closes this screen once a user id is stored, so completing another login flow also returns here
 * closed.
 */
package com.dorvivex.customer.app;

import android.app.Activity;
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
import com.umeng.analytics.MobclickAgent;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.RegisterUser;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.CommonUtils;
import com.dorvivex.customer.tools.MyTool;

import org.json.JSONObject;

public class LoginActivity extends Activity implements View.OnClickListener {
    private TextView tv_find_password, tv_logon, tv_forget, tv_register;
    private ImageView img_back;
    private Button btn_login;
    private EditText ed_account, ed_password;
    /**
     * An empty intent, used only to set the result in onCreate.
     */
    private Intent intent = new Intent();
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Preset so that the caller receives result code 1000 however this screen closes.
        setResult(1000, intent);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A positive stored user id means someone has signed in, possibly through a LogonActivity
        // flow launched from here, so this screen closes.
        if (CINAPP.getInstance().getUserId() > 0) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue this activity created, so no further responses are dispatched after
        // destruction.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ed_account = (EditText) findViewById(R.id.ed_account);
        ed_password = (EditText) findViewById(R.id.ed_password);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);// login
        tv_find_password = (TextView) findViewById(R.id.tv_find_password);
        tv_find_password.setOnClickListener(this);//找回密码
        tv_forget = (TextView) findViewById(R.id.tv_forget);
        tv_forget.setOnClickListener(this);//忘记密码
        tv_logon = (TextView) findViewById(R.id.tv_logon);
        tv_logon.setOnClickListener(this);//快捷登录

        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_register.setOnClickListener(this);//注册

    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            default:
                break;
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_register:
                intent = new Intent(getApplicationContext(), LogonActivity.class);
                intent.putExtra("type", LoginViewStatus.regester);
                startActivity(intent);
                break;
            case R.id.btn_login:
                // Fields are read at click time and passed as-is; postlogin does the number
                // validation.
                postlogin(this, requestQueue, LoginViewStatus.login, ed_account.getText().toString(), ed_password.getText().toString());
                break;
            case R.id.tv_forget:
                intent = new Intent(getApplicationContext(), LogonActivity.class);
                intent.putExtra("type", LoginViewStatus.forget);
                startActivity(intent);
                break;
            case R.id.tv_logon:
                intent = new Intent(getApplicationContext(), LogonActivity.class);
                intent.putExtra("type", LoginViewStatus.quiklogin);
                startActivity(intent);
                break;
        }
    }

    /**
     * For quiklogin, password carries the verification code rather than a password.
     */
    public static void postlogin(final Activity activity, RequestQueue requestQueue, LoginViewStatus loginViewStatus, String userName, String password) {
        // An invalid number only shows a toast; no request is built.
        if (!CommonUtils.isMobileNO(userName)) {
            Toast.makeText(activity.getApplicationContext(), "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userName", userName);
                // The password is sent as its MD5 hash through MyTool.md5, never as the raw text.
                jsonObject.put("password", MyTool.md5(password));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String url = "https://api.shop.example/rest/mycenter/sign/login.json";
            // Quick login adds mobile and captcha fields to the same body and switches the
            // endpoint; the userName and hashed password fields are still included.
            if (loginViewStatus == LoginViewStatus.quiklogin) {
                try {
                    jsonObject.put("mobile", userName);
                    jsonObject.put("captcha", password);
                    url = "https://api.shop.example/rest/mycenter/sign/loginquick.json";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject jsonObject) {
                            Log.e("aaa", jsonObject.toString());
                            Gson gson = new Gson();
                            ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                            // The response is parsed twice: first into ReturnData to read the
                            // status, then into RegisterUser only on success to get the user
                            // record.
                            if (returnData.getErrorCode().equals("success")) {
                                RegisterUser registerUser = gson.fromJson(jsonObject.toString(), RegisterUser.class);
                                String mobile = registerUser.getResult().getMobile();
                                // Reports the sign-in to the analytics SDK under the returned
                                // mobile number.
                                MobclickAgent.onProfileSignIn(mobile);
                                CINAPP.getInstance().setUserInfo(registerUser.getResult());
                                // Finishes the activity that was passed in, not necessarily this
                                // one; the caller then sees a stored user id.
                                activity.finish();
                            } else
                                Toast.makeText(activity.getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Log.e("aaa", volleyError.toString());
                    // Every transport failure gets the same generic toast; the error details go
                    // only to the log.
                    Toast.makeText(activity.getApplicationContext(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(stringRequest);
        }
    }
}
