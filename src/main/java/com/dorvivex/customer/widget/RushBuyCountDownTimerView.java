/*
 * Keeps a whole-second count and shows it through show(). The tick runnable, posted on the view
 * itself, subtracts one second, redraws, and reposts itself until the count reaches zero. start()
 * removes any pending tick first, so calling it twice does not double the rate.
 */
package com.dorvivex.customer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Countdown shown as "HH:MM:SS" (the time left to pay): setTime sets the start, start() counts
 * down once a second and stops at 00:00:00.
 */
public class RushBuyCountDownTimerView extends TextView {
    private int secondsLeft;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (secondsLeft > 0) {
                secondsLeft--;
                show();
                if (secondsLeft > 0) {
                    postDelayed(this, 1000);
                }
            }
        }
    };

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int hour, int minute, int second) {
        // Example: setTime(1, 2, 3) gives 3723 seconds, shown as 01:02:03.
        secondsLeft = hour * 3600 + minute * 60 + second;
        show();
    }

    public void start() {
        removeCallbacks(tick);
        postDelayed(tick, 1000);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private void show() {
        // Hours are not wrapped, so 100 hours shows as 100:00:00.
        setText(String.format("%02d:%02d:%02d", secondsLeft / 3600, secondsLeft / 60 % 60, secondsLeft % 60));
    }
}
