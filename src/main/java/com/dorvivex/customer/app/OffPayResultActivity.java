/*
 * Shows a payment summary built entirely from string extras (shop name, price, returned points,
 * image) and offers a button to comment on the shop. Result code 111 is set during creation, so
 * the caller receives it however this screen closes. initData must run before initView, because
 * initView reads the fields initData fills. The comment button forwards shopId and orderCode to
 * OffShopCommentActivity and finishes this screen.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.tools.MyTool;

public class OffPayResultActivity extends BaseActivity {
    private Intent intent;
    private ImageView img_back, img_main;
    private TextView tv_name, tv_money, tv_back;
    private Button btn_comment;

    private String shopId, orderCode, name, salesPrice, returnMoney, image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offpayresult);
        intent = new Intent();
        // Set up front with an empty intent so that Back, the back icon and the comment button all
        // return code 111.
        setResult(111, intent);
        // Order matters: the views below display fields that this call loads.
        initData();
        initView();
    }

    private void initData(){
        shopId = getIntent().getStringExtra("shopId");
        orderCode = getIntent().getStringExtra("orderCode");
        name = getIntent().getStringExtra("name");
        salesPrice = getIntent().getStringExtra("salesPrice");
        returnMoney = getIntent().getStringExtra("returnMoney");
        image = getIntent().getStringExtra("image");
        // The image extra must be non-null; a value without "http:" is treated as relative and
        // passed through Constant.imgurl, while a full http URL is used as given.
        if (image.indexOf("http:") < 0) {
            image = Constant.imgurl(image);
        }
    }

    private void initView(){
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        img_main = (ImageView) findViewById(R.id.img_main);
        ImageLoader.getInstance().displayImage(image, img_main, MyTool.getImageOptions());

        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setText(name);

        tv_money = (TextView) findViewById(R.id.tv_money);
        // The price string is shown as received after the yuan sign, with no formatting.
        tv_money.setText("¥" + salesPrice);

        tv_back =(TextView) findViewById(R.id.tv_back);
        // returnMoney must parse as a number; a zero value such as "0" or "0.00" hides the points
        // line.
        if (Double.parseDouble(returnMoney) == 0)
            tv_back.setVisibility(View.GONE);
        tv_back.setText("您获得了" + returnMoney + "个线上积分");

        btn_comment = (Button) findViewById(R.id.btn_comment);
        btn_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OffShopCommentActivity.class);
                intent.putExtra("shopId", shopId);
                intent.putExtra("orderCode", orderCode);
                startActivity(intent);
                // Finishing here means Back from the comment screen does not return to this
                // summary.
                finish();
            }
        });
    }
}
