/*
 * A countdown that writes the remaining payment time as mm:ss into a TextView on each tick, and a
 * fixed expiry message at the end.
 */
package com.bralemex.canteen.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import java.util.Locale;

/**
 * Shows the time left to pay an order in the given TextView.
 */
public class OrderDownTimerUtils extends CountDownTimer {
    private final TextView mTextView;

    public OrderDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounds to the nearest second, e.g. 89600 ms gives 90 s, shown as "01:30". Minutes are
        // not capped, so 3600 s shows "60:00".
        long seconds = Math.round(millisUntilFinished / 1000d);
        mTextView.setText(String.format(Locale.CHINA, "待支付，剩余 %02d:%02d", seconds / 60, seconds % 60));
    }

    @Override
    public void onFinish() {
        mTextView.setText("订单已过期");
    }
}
