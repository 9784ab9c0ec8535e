package com.dorvivex.business.widget;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

/**
 * 60 s countdown on a "send code" button. While counting the view is disabled and shows "Ns后重发"
 * in the counting colour; at the end it is enabled again with "重新获取验证码" in the normal colour.
 * Both colours are colour resource ids (e.g. R.color.white), resolved through the view's context.
 */
public class MyCountTimer extends CountDownTimer {
    private static final long MILLIS_IN_FUTURE = 60 * 1000;
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private TextView textView;
    private int normalColorRes;
    private int countingColorRes;

    public MyCountTimer(TextView textView, int normalColorRes, int countingColorRes) {
        super(MILLIS_IN_FUTURE, COUNT_DOWN_INTERVAL);
        this.textView = textView;
        this.normalColorRes = normalColorRes;
        this.countingColorRes = countingColorRes;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setEnabled(false);
        // Rounded up, so the first tick shows 60.
        textView.setText((millisUntilFinished + 999) / 1000 + "s后重发");
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), countingColorRes));
    }

    @Override
    public void onFinish() {
        textView.setEnabled(true);
        textView.setText("重新获取验证码");
        textView.setTextColor(ContextCompat.getColor(textView.getContext(), normalColorRes));
    }
}
