/*
 * Shows two payment options, ALI and WEIXIN, with a title chosen by the "type" extra, and marks
 * the option given in the "payType" extra. A tap on an option returns its PAY_TYPE constant under
 * "payType" with result code 10 and closes the screen. The back arrow closes it without setting a
 * result.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PayTypeActivity extends BaseActivity implements View.OnClickListener {
    private ImageView img_back;
    private TextView tv_title;
    private RelativeLayout rl_zhifubao, rl_weixin;
    private TextView tv_zhifubao, tv_weixin;
    private ImageView img_checked1, img_checked2;

    // 选择提现方式
    public static final int TYPE_1 = 0;
    // 选择充值方式
    public static final int TYPE_2 = 1;
    // 绑定提现方式
    public static final int TYPE_3 = 2;
    /**
     * Defaults to TYPE_1 when the extra is missing; TYPE_3 also hides the WEIXIN row.
     */
    private int type;// 0表示选择提现方式，1表示选择充值方式

    // 支付方式 0支付宝，1微信
    public static final int PAY_TYPE_ALI = 0;
    public static final int PAY_TYPE_WEIXIN = 1;
    /**
     * -1 marks neither option, so both check icons keep their layout defaults.
     */
    private int payType = -1;// 支付类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_type);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        payType = intent.getIntExtra("payType", -1);

        init();
        // 初始化支付类型
        if (type == TYPE_1) {
            tv_title.setText("选择提现方式");
        } else if (type == TYPE_2) {
            tv_title.setText("选择充值方式");
        } else if (type == TYPE_3) {
            tv_title.setText("绑定提现方式");
            // Binding offers only the ALI row.
            rl_weixin.setVisibility(View.GONE);
        }

        // xuanze2 marks the selected row and xuanze1png the other one.
        if (payType == PAY_TYPE_ALI) {
            img_checked1.setImageResource(R.mipmap.xuanze2);
            img_checked2.setImageResource(R.mipmap.xuanze1png);
        } else if (payType == PAY_TYPE_WEIXIN) {
            img_checked1.setImageResource(R.mipmap.xuanze1png);
            img_checked2.setImageResource(R.mipmap.xuanze2);
        }
    }

    private void init() {
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);

        tv_zhifubao = (TextView) findViewById(R.id.tv_zhifubao);
        tv_weixin = (TextView) findViewById(R.id.tv_weixin);

        rl_zhifubao = (RelativeLayout) findViewById(R.id.rl_zhifubao);
        rl_zhifubao.setOnClickListener(this);
        rl_weixin = (RelativeLayout) findViewById(R.id.rl_weixin);
        rl_weixin.setOnClickListener(this);

        img_checked1 = (ImageView) findViewById(R.id.img_checked1);
        img_checked2 = (ImageView) findViewById(R.id.img_checked2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_zhifubao:
                img_checked1.setImageResource(R.mipmap.xuanze2);
                img_checked2.setImageResource(R.mipmap.xuanze1png);
                // Reuses the launching intent, so its existing extras, such as type, go back to
                // the caller along with payType.
                Intent intent = getIntent();
                intent.putExtra("payType", PAY_TYPE_ALI);
                setResult(10, intent);
                finish();
                break;
            case R.id.rl_weixin:
                img_checked1.setImageResource(R.mipmap.xuanze1png);
                img_checked2.setImageResource(R.mipmap.xuanze2);
                Intent intent2 = getIntent();
                intent2.putExtra("payType", PAY_TYPE_WEIXIN);
                setResult(10, intent2);
                finish();
                break;
            default:
                break;
        }
    }
}
