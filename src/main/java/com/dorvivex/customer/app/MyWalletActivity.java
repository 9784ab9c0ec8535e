/*
 * Shows the signed-in user's wallet balance and opens the withdraw, recharge, bound-account and
 * transaction-detail screens. Each time the screen resumes, postUserInfo posts the user id from
 * CINAPP on the activity's own Volley queue, and the success listener formats the returned balance
 * into the myMoney view. Every request carries the tag "req", so onStop can cancel any still
 * pending, and onDestroy stops the queue that onCreate created.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.dorvivex.customer.json.UserInfoResult;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.my_money)
    TextView myMoney;
    /**
     * Created in onCreate, used by postUserInfo, cancelled by tag in onStop and stopped in
     * onDestroy.
     */
    private RequestQueue requestQueue;
    private Intent intent;
    /**
     * Holds the last user record the server returned with a success code, and is set back to null
     * on any other code.
     */
    private UserBean userInfoResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        // Binding has to come before init, because init and the response listener both use the
        // bound views.
        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(this);
        init();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the balance every time the screen returns
        // to the foreground, for example after a withdrawal or recharge screen finishes.
        postUserInfo();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling the tagged request keeps its callbacks from touching views while the screen
        // is hidden, and the next onResume sends a fresh one.
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After stop the queue dispatches nothing more, and the activity never uses it again.
        requestQueue.stop();
    }

    private void init() {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("明细");
        tvTitle.setText("我的钱包");
    }

    /**
     * ButterKnife routes clicks on these five ids here; each case replaces the shared intent field
     * before starting the screen.
     */
    @OnClick({R.id.img_back, R.id.rl_withdraw, R.id.rl_delta, R.id.rl_binding,R.id.btn_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_withdraw:
                intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                // Withdraw and recharge open the same activity, and only this "type" extra tells
                // them apart.
                intent.putExtra("type", WithdrawActivity.TYPE_WITHDRAWAL);
                startActivity(intent);
                break;
            case R.id.rl_delta:
                intent = new Intent(getApplicationContext(), WithdrawActivity.class);
                intent.putExtra("type", WithdrawActivity.TYPE_RECHARGE);
                startActivity(intent);
                break;
            case R.id.rl_binding:
                intent = new Intent(getApplicationContext(), BindingListActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_right:
                intent = new Intent(getApplicationContext(), MyWalletListActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void postUserInfo() {

        JSONObject jsonObject = new JSONObject();
        try {
            // If put fails, the exception is only printed and the request goes out with an empty
            // JSON body.
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://api.example/rest/mycenter/user/info.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("USER_INFO", jsonObject.toString());
                Gson gson = new Gson();
                // The JSONObject is turned back into text so Gson can map it onto UserInfoResult.
                UserInfoResult result = gson.fromJson(jsonObject.toString(), UserInfoResult.class);
                // Only the exact code "success" counts; any other code leaves the balance text
                // that is already shown unchanged.
                if (result.getErrorCode().equals("success")) {
                    userInfoResult = result.getResult();
                    // The pattern "#0.00" keeps at least one integer digit and exactly two
                    // decimals, so 5 shows as "¥5.00" and 0.5 as "¥0.50".
                    DecimalFormat df = new   DecimalFormat("#0.00");
                    String balance= df.format(userInfoResult.getBalance());
                    myMoney.setText("¥"+balance);
                } else {
                    userInfoResult = null;
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The first matching Volley error type picks the message, and anything that is not
                // a timeout, server or network error gets the generic one.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(MyWalletActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(MyWalletActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(MyWalletActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    //未知异常
                    Toast.makeText(MyWalletActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        //给这次请求添加tag,以便在onStop()方法中取消所有tag为"req"的请求
        stringRequest.setTag("req");
        // Volley sends the request off the main thread but delivers both listeners on the main
        // thread, so they can update views and show toasts directly.
        requestQueue.add(stringRequest);
    }
}
