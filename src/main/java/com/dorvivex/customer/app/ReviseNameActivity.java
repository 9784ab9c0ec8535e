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

import org.json.JSONObject;

/**
 * Changes the nickname; on success the settings screen shows the new one.
 */
public class ReviseNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;
    private ProgressDialog pd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_name);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText("修改昵称");
        etName = (EditText) findViewById(R.id.et_name);
        etName.setText(CINAPP.getInstance().getNickName());
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_save:
                String nickName = etName.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)) {
                    Toast.makeText(getApplicationContext(), "请输入昵称", Toast.LENGTH_SHORT).show();
                } else {
                    upNickName(nickName);
                }
                break;
        }
    }

    private void upNickName(String nickName) {
        pd.setMessage("更新中...");
        pd.show();
        String url = "http://api.example/rest/mycenter/user/update.json";

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nickName", nickName);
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
                    CINAPP.getInstance().setNickName(registerUser.getResult().getNickName());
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
