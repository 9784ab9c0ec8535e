/*
 * Shows the cash amount passed in the launching Intent and reads an "order" extra as JSON; the
 * back button closes the screen.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

public class PayCashSuccessActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_money;
    private ImageView iv_reduce;
    private int type;
    private String money;
    private RequestQueue requestQueue;
    private JSONObject order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cash_success);
        Intent intent = getIntent();
        try {
            // If the order text fails to parse, JSONException is thrown before money is read, so
            // money stays null and the label shows "null".
            order = new JSONObject(intent.getStringExtra("order"));
            money = intent.getStringExtra("money");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        init();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_money = (TextView) findViewById(R.id.tv_money);
        // The amount is inserted between a fixed prefix and suffix; money "15.00" gives the
        // prefix, "15.00", then the suffix.
        tv_money.setText("现金支付" + money + "元");
        iv_reduce = (ImageView) findViewById(R.id.iv_reduce);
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
