/*
 * Shows a code image encoding the user id and cash amount, then polls the server every two seconds
 * to learn whether it has been scanned. init draws the image and schedules the first poll. Each
 * checkscan posts userId and, on a non-success reply or a network error, schedules itself again,
 * so one poll chain runs with no overlapping requests. On success it reads shop and order details,
 * opens OffPayResultActivity with them and finishes. onDestroy removes the pending poll and
 * cancels in-flight requests tagged with this activity, which ends the loop.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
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
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.ReturnData;

import org.json.JSONObject;

public class PayCashCodeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_money;
    private ImageView iv_reduce;
    private int type;
    private String money;
    private RequestQueue requestQueue;

    /**
     * Created while the activity is constructed on the main thread, so the runnable and its
     * requests start from that thread.
     */
    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_code);
        money = getIntent().getStringExtra("money");
        init();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.tv_money);
        // If the "money" extra is missing, string concatenation shows "null" in the label.
        tv_money.setText("现金支付" + money + "元");
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
        // The payload is "userId,money"; for user 42 and money "15.00" it is "42,15.00", drawn at
        // 300 by 300 pixels.
        Bitmap bitmap = CodeUtils.createImage(CINAPP.getInstance().getUserId() + "," + money, 300, 300, null);
        iv_reduce.setImageBitmap(bitmap);
        // The first poll waits two seconds rather than running at once.
        handler.postDelayed(runnable, 2000);
    }

    // Polls the server every two seconds until the payment code has been scanned
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            checkscan();
        }
    };

    private void checkscan() {
        JSONObject jsonObject = new JSONObject();
        try {
            Log.e("userid", "" + CINAPP.getInstance().getUserId());
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.vendor.example/rest/business/paid/checkscan.json",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("checkscan", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    Toast.makeText(getApplicationContext(), "success", Toast.LENGTH_LONG).show();
                    // Clears any queued run; the success branch never posts again, so polling ends
                    // here.
                    handler.removeCallbacks(runnable);
                    try {
                        // Every value is read under result; a missing key throws, the catch below
                        // logs it, and the activity then stays open with polling already stopped.
                        String shopId = jsonObject.getJSONObject("result").getJSONObject("shop").get("id").toString();
                        String name = jsonObject.getJSONObject("result").getJSONObject("shop").get("name").toString();
                        String image = jsonObject.getJSONObject("result").getJSONObject("shop").get("image").toString();
                        String orderCode = jsonObject.getJSONObject("result").get("orderCode").toString();
                        String salesPrice = jsonObject.getJSONObject("result").get("salesPrice").toString();
                        // backXfb travels to the result screen under the "returnMoney" extra.
                        String xfb = jsonObject.getJSONObject("result").get("backXfb").toString();
                        Intent intent = new Intent(getApplicationContext(), OffPayResultActivity.class);
                        intent.putExtra("shopId", shopId);
                        intent.putExtra("name", name);
                        intent.putExtra("salesPrice", salesPrice);
                        intent.putExtra("orderCode", orderCode);
                        intent.putExtra("returnMoney", xfb);
                        intent.putExtra("image", image);
                        startActivity(intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Any other error code means the code has not been scanned yet, so check again
                    // in two seconds.
                    handler.postDelayed(runnable, 2000);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("checkscanerror", volleyError.toString());
                // Network failures also retry, so polling continues until success or onDestroy.
                handler.postDelayed(runnable, 2000);
            }
        });
        // The tag lets cancelAll(this) in onDestroy find this request.
        stringRequest.setTag(this);
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the callback first stops new polls; cancelling the tagged requests keeps their
        // listeners from running and posting again; stop then halts the queue's dispatch threads.
        handler.removeCallbacks(runnable);
        requestQueue.cancelAll(this);
        requestQueue.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;

            default:
                break;
        }
    }
}
