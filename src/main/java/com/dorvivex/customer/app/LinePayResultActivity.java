/*
 * Shows the result of a submitted online payment using a LineTotalOrder passed in the "orderbean"
 * extra: name, phone, address, amount paid and points earned. initView must run before initData,
 * because initData writes into the views it finds. The back and home buttons post the string
 * "inlinepayresult" on the default EventBus and finish. The order button passes the same bean on
 * to GoodsOrderDetailActivity and finishes without posting.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvivex.customer.bean.LineTotalOrder;

import de.greenrobot.event.EventBus;

/*****
 * 线上消费提交后的结果页面
 *
 */
public class LinePayResultActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_add_username, tv_add_phone, tv_add_address, tv_back, tv_money, tv_title;
    private TextView tv_lgz,tv_lgz1;
    private ImageView iv_lgz;
    private Button btn_order, btn_main;
    private LineTotalOrder orderResultBean;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_linepayresult);
        initView();
        initData();
    }

    private void initData() {
        tv_title.setText("付款");
        // Expects the "orderbean" extra to be present; the following lines dereference it without
        // a null check.
        orderResultBean = (LineTotalOrder) getIntent().getSerializableExtra("orderbean");
        tv_add_username.setText(orderResultBean.getRealName());
        tv_add_phone.setText(orderResultBean.getMobile());
        // Shows the text between the first '@' and the last '$' with '@' removed. Example: "a@Road
        // 1$b" gives indexOf 1 and lastIndexOf 8, so substring(1,8) is "@Road 1", which becomes
        // "Road 1".
        tv_add_address.setText(orderResultBean.getAddressInfo().substring(orderResultBean.getAddressInfo().indexOf("@"),orderResultBean.getAddressInfo().lastIndexOf("$")).replace("@",""));
        // Formats with two decimals, so 12.5 is shown as "¥12.50".
        tv_money.setText(String.format("¥%.2f",orderResultBean.getPayMoney()));
        tv_back.setText("您获得了"+orderResultBean.getBackXfb()+"个线下积分");
        // The points line is filled in every time but shown only when the earned points are above
        // zero.
        if (orderResultBean.getBackXfb() > 0){
            tv_back.setVisibility(View.VISIBLE);
        }else{
            tv_back.setVisibility(View.GONE);
        }
    }

    private void initView() {
        img_back = (ImageView) findViewById(R.id.img_back);
        iv_lgz = (ImageView) findViewById(R.id.iv_lgz);
        tv_lgz = (TextView) findViewById(R.id.tv_lgz);
        tv_lgz1 = (TextView) findViewById(R.id.tv_lgz1);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_add_username = (TextView) findViewById(R.id.tv_add_username);
        tv_add_phone = (TextView) findViewById(R.id.tv_add_phone);
        tv_add_address = (TextView) findViewById(R.id.tv_add_address);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_money = (TextView) findViewById(R.id.tv_money);
        btn_order = (Button) findViewById(R.id.btn_order);
        btn_main = (Button) findViewById(R.id.btn_main);
        img_back.setOnClickListener(this);
        btn_order.setOnClickListener(this);
        btn_main.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                EventBus.getDefault().post("inlinepayresult");
                finish();
                break;
            case R.id.btn_order:
                /*返回订单详情*/
                Intent intent = new Intent(getApplicationContext(), GoodsOrderDetailActivity.class);
                intent.putExtra("orderbean", orderResultBean);
                startActivity(intent);
                finish();
                break;
            case R.id.btn_main:
                finish();
                EventBus.getDefault().post("inlinepayresult");
                break;
        }
    }

}
