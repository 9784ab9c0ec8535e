/*
 * Shows the confirmation screen opened after a publish succeeds. It sets a fixed title and offers
 * three exits: back, the user's trades or the points market. Each exit finishes this screen.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * 发布结果
 */
public class ReleaseGoodsResultActivity extends AppCompatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.tv_result)
    TextView tvResult;
    @BindView(R.id.tv_result_msg)
    TextView tvResultMsg;
    @BindView(R.id.img_result)
    ImageView imgResult;
    @BindView(R.id.btn_look_balance)
    Button btnLookBalance;
    @BindView(R.id.btn_back_market)
    Button btnBackMarket;

    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods_result);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * The title is fixed because ReleaseGoodsActivity opens this screen only after a successful
     * response.
     */
    private void initData() {
        tvTitle.setText("发布成功");

    }

    private void initView() {
        requestQueue = Volley.newRequestQueue(this);
    }

    @Override
    protected void onDestroy() {
        // Guards against onDestroy running when initView has not created the queue.
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    @OnClick({R.id.img_back, R.id.btn_look_balance, R.id.btn_back_market})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            // Opens the trades screen and finishes this one, so going back from there skips this
            // confirmation.
            case R.id.btn_look_balance:
                Intent intent1 = new Intent(this,MyTradingActivity.class);
                startActivity(intent1);
                finish();
                break;
            // Opens the market and finishes this screen, in the same way as the trades button.
            case R.id.btn_back_market:
                //返回积分商场
                Intent intent = new Intent(this,PointsMarketActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
