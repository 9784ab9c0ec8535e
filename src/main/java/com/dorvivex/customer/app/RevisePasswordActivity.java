package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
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

/**
 * Changes the login password: the old one and the new one twice, sent as md5 like the login.
 */
public class RevisePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText edOldPassword;
    private EditText edPassword;
    private EditText edPasswordAffirm;
    private ProgressDialog pd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_password);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText("修改登录密码");
        edOldPassword = (EditText) findViewById(R.id.ed_oldpassword);
        edPassword = (EditText) findViewById(R.id.ed_password);
        edPasswordAffirm = (EditText) findViewById(R.id.ed_password_affirm);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_reset:
                String oldPassword = edOldPassword.getText().toString();
                String password = edPassword.getText().toString();
                if (TextUtils.isEmpty(oldPassword)) {
                    Toast.makeText(getApplicationContext(), "请输入原密码...", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "请设置一个密码...", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edPasswordAffirm.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请确认您的密码...", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(edPasswordAffirm.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "您两次密码输入有误，请重新输入...", Toast.LENGTH_SHORT).show();
                } else {
                    upPassword(oldPassword, password);
                }
                break;
        }
    }

    private void upPassword(String oldPassword, String password) {
        pd.setMessage("更新中...");
        pd.show();
        String url = "http://api.example/rest/mycenter/user/update.json";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldpassword", MyTool.md5(oldPassword));
            jsonObject.put("password", MyTool.md5(password));
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest stringRequest = new JsonObjectRequest(Method.POST,
                url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                pd.dismiss();
                Log.e("aaa", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    RegisterUser registerUser = gson.fromJson(jsonObject.toString(), RegisterUser.class);
                    CINAPP.getInstance().setUserInfo(registerUser.getResult());
                    Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });

        requestQueue.add(stringRequest);
    }
}
