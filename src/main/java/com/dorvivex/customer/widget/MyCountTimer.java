package com.dorvivex.customer.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 60 s countdown on a "send code" view (TextView or Button). While counting the view is disabled
 * and shows "Ns后重发" in the counting colour; at the end it is enabled again with "重新获取验证码"
 * in the normal colour. Both colours are ARGB values, e.g. 0xfff30008.
 */
public class MyCountTimer extends CountDownTimer {
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private final TextView textView;
    private final int normalColor;
    private final int countingColor;

    public MyCountTimer(TextView textView, int normalColor, int countingColor) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        this.textView = textView;
        this.normalColor = normalColor;
        this.countingColor = countingColor;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounded up, so the first tick shows 60.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重发");
        textView.setTextColor(countingColor);
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取验证码");
        textView.setTextColor(normalColor);
    }
}
