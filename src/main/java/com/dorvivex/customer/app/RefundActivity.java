/*
 * Screen that collects a refund request for one order item and posts it to the server as JSON.
 * onCreate binds the views and calls init, which creates the Volley queue and progress dialog,
 * attaches a character counter to the description field, fills a picker from the refund_cause
 * string array and reads the order code and item id from the launching Intent. The submit button
 * runs postRefundOrder, which checks the inputs, shows the dialog and queues a POST tagged "req".
 * onDestroy cancels requests with that same tag and stops the queue. When the server reports
 * success, the activity returns result code 100 and finishes.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

public class RefundActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_refund_cause)
    LinearLayout llRefundCause;
    @BindView(R.id.tv_refund_cause)
    TextView tvRefundCause;
    @BindView(R.id.et_description)
    EditText etDescription;
    @BindView(R.id.tv_max)
    TextView tvMax;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    /**
     * Created once in init and stopped in onDestroy, so no request outlives the screen.
     */
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;
    private OptionsPickerView pvOptions;
    /**
     * Read from the launching Intent in init; a missing extra leaves it null, and postRefundOrder
     * then refuses to send.
     */
    private String orderCode;
    /**
     * Defaults to 0 when the Intent lacks the extra, and postRefundOrder treats 0 as "no item
     * chosen".
     */
    private long orderGoodsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refund);
        // Binding must follow setContentView and precede init, because init attaches listeners to
        // the bound views.
        ButterKnife.bind(this);
        tvTitle.setText("退货退款");
        init();
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            // Cancelling by the "req" tag drops a pending refund call, so its callbacks do not
            // reach this destroyed activity.
            requestQueue.cancelAll("req");
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(this);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        btnSubmit.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        llRefundCause.setOnClickListener(this);
        etDescription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter is display only, and nothing here stops typing past 100: for 12
                // characters it shows "12/100", and clearing the field brings back the hint text.
                int lenth = s.length();
                if (lenth > 0) {
                    tvMax.setText(lenth + "/100");
                } else {
                    tvMax.setText("100字以内");
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        Intent intent = getIntent();
        orderCode = intent.getStringExtra("orderCode");
        orderGoodsId = intent.getLongExtra("orderGoodsId", 0);
        pvOptions = new OptionsPickerView<>(this);
        // Kept final so the select listener can index the same array the picker was built from.
        final String[] causes = getResources().getStringArray(R.array.refund_cause);
        pvOptions.setPicker(new ArrayList(Arrays.asList(causes)));
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the picked row, so choosing the third row writes causes[2] into the
                // label that postRefundOrder later reads.
                tvRefundCause.setText(causes[options1]);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            // The soft keyboard is hidden first so it does not cover the picker that pops up from
            // the bottom.
            case R.id.ll_refund_cause:
                ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                        .hideSoftInputFromWindow(
                                getWindow().getDecorView().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                pvOptions.show();
                break;
            case R.id.btn_submit:
                postRefundOrder();
                break;
        }
    }

    /**
     * Checks run in a fixed order: order code, then cause, then item id. The first one that fails
     * shows a toast and returns before any request is built or the dialog is shown.
     */
    private void postRefundOrder() {
        if (orderCode == null) {
            Toast.makeText(this,"没有获得订单",Toast.LENGTH_SHORT).show();
            return;
        }
        String cause = tvRefundCause.getText().toString();
        // A cause counts as chosen once the label has any text, which the picker listener
        // supplies.
        if (cause == null || cause.length() < 1) {
            Toast.makeText(this,"请先选择退款原因",Toast.LENGTH_SHORT).show();
            return;
        }
        if (orderGoodsId == 0){
            Toast.makeText(this,"请选择商品退款",Toast.LENGTH_SHORT).show();
            return;
        }
        // The description may be empty; it is sent as an empty string.
        String description = etDescription.getText().toString();
        JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("orderCode", orderCode);
                jsonObject.put("cause", cause);
                jsonObject.put("desc", description);
                jsonObject.put("orderGoodsId", orderGoodsId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        progressDialog.setMessage("Loading....");
        // Shown before queueing; both the success and error listeners dismiss it.
        progressDialog.show();
        LogUtil.d("post:"+jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.shop.example/rest/business/order/refund.json", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                Gson gson = new Gson();
                                LogUtil.d("result:" + jsonObject.toString());
                                // The reply is parsed into ReturnData, and only an errorCode equal
                                // to "success" counts as accepted.
                                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                                if (returnData.getErrorCode().equals("success")) {
                                    Toast.makeText(RefundActivity.this, "退款申请成功", Toast.LENGTH_SHORT).show();
                                    // Result code 100 with the original Intent lets the caller
                                    // tell a submitted refund apart from a plain back press.
                                    setResult(100, getIntent());
                                    finish();
                                }else {
                                    // On a rejected request the server's own message is shown and
                                    // the screen stays open for another try.
                                    Toast.makeText(RefundActivity.this, returnData.getErrorMsg(),Toast.LENGTH_SHORT).show();
                                }
                                progressDialog.dismiss();
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        // Checks run in order; Volley's NoConnectionError is a subclass of
                        // NetworkError, so a missing connection lands in the network branch.
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(RefundActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(RefundActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(RefundActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(RefundActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("onErrorResponse", volleyError.toString());
                    }
                });
        // The tag must match the one onDestroy cancels.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
