/*
 * Reads a cash amount typed by the user and checks it. If it is valid, it opens
 * PayCashCodeActivity with the amount as a two-decimal string under "money" and closes itself. An
 * empty, unparsable or non-positive amount shows a toast and keeps the user on this screen.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

/**
 * 现金支付: asks how much cash the user pays, then shows the payment code for that amount
 * (PayCashCodeActivity, "money") for the shop to scan.
 */
public class PayCashActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The amount field, read only when btn_next is pressed.
     */
    private EditText etMoney;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_cash);
        ((TextView) findViewById(R.id.tv_title)).setText("现金支付");
        etMoney = (EditText) findViewById(R.id.et_money);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_next:
                // Trimming first means that input made only of spaces counts as empty and gets the
                // first toast.
                String money = etMoney.getText().toString().trim();
                if (TextUtils.isEmpty(money)) {
                    Toast.makeText(getApplicationContext(), "请输入金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                double amount;
                // Text that does not parse is mapped to 0, so it takes the same "invalid amount"
                // path as zero. For example, "abc" gives 0 and the second toast is shown.
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    amount = 0;
                }
                // Zero and negative amounts are rejected. For example, "-5" parses to -5.0 and is
                // stopped here.
                if (amount <= 0) {
                    Toast.makeText(getApplicationContext(), "请输入正确的金额", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(this, PayCashCodeActivity.class);
                // The amount is sent as text rounded to two decimals. For example, "12.5" becomes
                // "12.50" and "3.456" becomes "3.46".
                intent.putExtra("money", String.format("%.2f", amount));
                startActivity(intent);
                // Finishing after the start removes this input screen from the back stack, so
                // going back from the code screen skips it.
                finish();
                break;
        }
    }
}
