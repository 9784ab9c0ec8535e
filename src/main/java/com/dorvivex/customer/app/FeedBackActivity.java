/*
 * Collects free-text feedback and posts it with the current user's id, closing the screen when the
 * server answers with success. The result code 999 is set at the start of onCreate, so the caller
 * receives it however the screen is left. Empty input is refused on the device with a toast. A
 * failed submission keeps the screen and its text open so the user can send it again.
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
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.ReturnData;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private Button btn_reset;
    private EditText et_feedback;
    private RequestQueue requestQueue;
    private TextView tvTitle;
    private  Intent intent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        intent=new Intent();
        // Because the result is set up front, the back button, a back press and a successful
        // submit all return 999 with an empty intent.
        setResult(999,intent);
        // init must run before the title is set, because init is what looks up tvTitle.
        init();
        tvTitle.setText("意见反馈");
    }

    @Override
    protected void onDestroy() {
        // The queue created in init is stopped before the superclass teardown runs.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        tvTitle= (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        et_feedback = (EditText) findViewById(R.id.et_feedback);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        btn_reset.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_reset:
                postFeedBack();
                break;
        }
    }
    private void postFeedBack() {
        // isEmpty rejects only zero-length text; a message made only of spaces passes and is sent
        // as typed.
        if (TextUtils.isEmpty(et_feedback.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请说点什么吧", Toast.LENGTH_SHORT).show();
        } else {
            //反馈内容和用户id参数
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("content", et_feedback.getText().toString());
                // The user id is read from the CINAPP singleton when the user submits, not when
                // the screen opens.
                jsonObject.put("userId", CINAPP.getInstance().getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/mycenter/user/feedback.json", jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("aaa", response.toString());
                            Gson gson = new Gson();
                            ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                            if (returnData.getErrorCode().equals("success")) {
                                    Toast.makeText(getApplicationContext(),"提交成功",Toast.LENGTH_SHORT).show();
                                // Only a success code closes the screen. A rejection shows the
                                // server's message and leaves the text in place.
                                finish();
                            } else {
                                Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }

                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Log.e("aaa", volleyError.toString());
                    // A network failure leaves the screen open with the typed text kept, so
                    // another tap on the button resends it.
                    Toast.makeText(getApplicationContext(), "提交失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(stringRequest);
        }

    }
}
