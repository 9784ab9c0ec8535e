/*
 * Acts as a menu screen of asset rows, each opening another screen. init finds each row with
 * findViewById and registers this activity as its click listener. onClick routes by view id: to
 * the wallet, to IntegralActivity with one of three type constants, or to MyTradingActivity. The
 * back image finishes the activity.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MyMeansActivity extends BaseActivity implements View.OnClickListener {
    private RelativeLayout rl_mywallet;
    private RelativeLayout rl_mycoupon;
    private RelativeLayout rl_myoffline;
    private TextView tvTitle;
    private ImageView img_back;
    /**
     * Reused for every click; each branch builds a fresh intent before starting it.
     */
    private Intent intent;
    private RelativeLayout rl_integral_line;
    private RelativeLayout rl_points_market;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_means);
        init();
    }

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; a row id
     * missing from that layout would make its setOnClickListener call fail.
     */
    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        rl_mywallet = (RelativeLayout) findViewById(R.id.rl_mywallet);
        rl_mywallet.setOnClickListener(this);
        rl_mycoupon = (RelativeLayout) findViewById(R.id.rl_mycoupon);
        rl_mycoupon.setOnClickListener(this);
        rl_integral_line = (RelativeLayout) findViewById(R.id.rl_integral_line);
        rl_integral_line.setOnClickListener(this);
        rl_myoffline = (RelativeLayout) findViewById(R.id.rl_myoffline);
        rl_myoffline.setOnClickListener(this);
        rl_points_market = (RelativeLayout) findViewById(R.id.rl_points_market);
        rl_points_market.setOnClickListener(this);
        tvTitle.setText("我的资产");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_mywallet:
                intent = new Intent(getApplicationContext(), MyWalletActivity.class);
                startActivity(intent);
                break;
            // The coupon, line and offline rows open the same IntegralActivity and differ only in
            // the "type" extra it receives.
            case R.id.rl_mycoupon:
                intent = new Intent(getApplicationContext(), IntegralActivity.class);
                intent.putExtra("type", IntegralActivity.TYPE_RECOMMEND);
                startActivity(intent);
                break;
            case R.id.rl_integral_line:
                intent = new Intent(getApplicationContext(), IntegralActivity.class);
                intent.putExtra("type", IntegralActivity.TYPE_LINE);
                startActivity(intent);
                break;
            case R.id.rl_myoffline:
                intent = new Intent(getApplicationContext(), IntegralActivity.class);
                intent.putExtra("type", IntegralActivity.TYPE_OFF_LINE);
                startActivity(intent);
                break;
            case R.id.rl_points_market:
                intent = new Intent(getApplicationContext(), MyTradingActivity.class);
                startActivity(intent);
                break;

        }
    }
}
