/*
 * Collects a payment password, and when PasswordView reports the input finished, returns its MD5
 * hash to the caller as extra "payPwd" with result code 666. It reuses the launching intent, so
 * the caller's own extras come back with the result. The back arrow leaves without setting a
 * result.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.PasswordView;

public class PayPwdInputActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.pwd_view)
    PasswordView pwdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_pwd_input);
        ButterKnife.bind(this);

        tvTitle.setText("请输入支付密码");

        final Intent intent = getIntent();

        pwdView.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish() {
                // 监听输入完成
                String pwd = MyTool.md5(pwdView.getStrPassword());
                intent.putExtra("payPwd", pwd);
                setResult(666, intent);
                finish();
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismisses the password view when the screen is no longer visible.
        pwdView.dismiss();
    }

    @OnClick(R.id.img_back)
    public void onClick() {
        onBackPressed();
    }
}
