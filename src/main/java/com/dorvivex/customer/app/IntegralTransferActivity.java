/*
 * Lets the user find the account that should receive a points transfer. The typed entry is posted
 * as "mobile" to a user-search endpoint through Volley. If the server finds a user who is not the
 * current user, that user and the points type go to IntegralTransfer2Activity. The "type" extra
 * read in onCreate sets the title and notice text and is passed on to the next screen. Requests
 * carry the tag "req" so onStop can cancel them, and onDestroy stops the queue built in onCreate.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.SearchUser;
import com.dorvivex.customer.tools.LogUtil;

import org.json.JSONObject;

public class IntegralTransferActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.tv_warning)
    TextView tvWarning;
    @BindView(R.id.tv_transfer_info)
    TextView tvTransferInfo;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Points kind chosen by the caller. init compares it with IntegralActivity.TYPE_LINE and
     * TYPE_OFF_LINE, and searchUser forwards it unchanged.
     */
    private int type = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_transfer);
        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // Without a "type" extra, the screen acts as the TYPE_LINE transfer.
        type = getIntent().getIntExtra("type", IntegralActivity.TYPE_LINE);
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        imgBack.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        // Any value other than the two named constants falls through to the recommendation-points
        // texts.
        if (type == IntegralActivity.TYPE_LINE) {
            tvTitle.setText("转赠线上积分");
            tvTransferInfo.setText("线上积分转账需要双方都开启手机号码认证后才可以进行");
        } else if (type == IntegralActivity.TYPE_OFF_LINE) {
            tvTitle.setText("转赠线下积分");
            tvTransferInfo.setText("线下积分转账需要双方都开启手机号码认证后才可以进行");
        } else {
            tvTitle.setText("转赠推荐积分");
            tvTransferInfo.setText("推荐积分转账需要双方都开启手机号码认证后才可以进行");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Once requests are cancelled by tag, Volley delivers no response or error for them, so
        // neither listener touches this activity's views after it stops.
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue was created for this activity alone in onCreate, so stopping it here ends its
        // dispatching.
        requestQueue.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_next:
                searchUser();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only request code 900 (the code searchUser passes to startActivityForResult)
            // together with result code 0 closes this screen. A null data intent is ignored, even
            // with that code.
            if (requestCode == 900 && resultCode == 0) {
                finish();
            }
        }
    }

    private void searchUser() {
        String phone = etPhone.getText().toString();
        // An empty entry returns here, before the dialog is shown or any request is sent.
        if (phone == null || phone.length() < 1) {
            Toast.makeText(this, "请输入账户名", Toast.LENGTH_SHORT).show();
            return;
        }
        final JSONObject jsonObject = new JSONObject();
        // If put throws, the exception is only printed and the request is still sent with whatever
        // the object holds.
        try {
            jsonObject.put("mobile", phone);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("Loading...");
        // Both the success listener and the error listener dismiss the dialog first.
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.example/rest/business/search/users.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        progressDialog.dismiss();
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        // The response is turned back into text and mapped onto SearchUser by
                        // Gson. getErrorCode must not be null for the equals check below.
                        SearchUser result = gson.fromJson(jsonObject.toString(), SearchUser.class);
                        if (result.getErrorCode().equals("success")) {
                            UserBean user = result.getResult();
                            // Transfer to oneself is refused by comparing the found user's id with
                            // the logged-in id held by CINAPP.
                            if (CINAPP.getInstance().getUserId() == user.getId()) {
                                Toast.makeText(IntegralTransferActivity.this, "不能转给自己", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent intent = new Intent(IntegralTransferActivity.this, IntegralTransfer2Activity.class);
                                intent.putExtra("type", type);
                                // Putting the bean into an Intent requires UserBean to be
                                // Serializable or Parcelable.
                                intent.putExtra("user", user);
                                startActivityForResult(intent, 900);
                                // This activity finishes right after it launches the next step.
                                IntegralTransferActivity.this.finish();
                            }
                        } else {
                            // The server's message is shown inline in the warning view instead of
                            // as a toast.
                            tvWarning.setText(result.getErrorMsg());
                            tvWarning.setVisibility(View.VISIBLE);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // NoConnectionError is a NetworkError subclass, so it takes the network branch.
                // Other VolleyError kinds, such as parse or auth failures, reach the last branch.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(IntegralTransferActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(IntegralTransferActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(IntegralTransferActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IntegralTransferActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });
        // This tag must match the one cancelled in onStop.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
