package com.bralemex.canteen.util;

import android.os.CountDownTimer;

/**
 * A countdown that reports the seconds left; the listener may be set after start().
 */
public class CountDownTimerUtils extends CountDownTimer {
    private OnDownTimerListener mListener;

    public CountDownTimerUtils(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setOnDownTimerListener(OnDownTimerListener listener) {
        mListener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (mListener != null) {
            mListener.currentSeconds(Math.round(millisUntilFinished / 1000d));
        }
    }

    @Override
    public void onFinish() {
        if (mListener != null) {
            mListener.onTimeFinished();
        }
    }

    public interface OnDownTimerListener {
        /**
         * @param seconds the seconds left
         */
        void currentSeconds(long seconds);

        void onTimeFinished();
    }
}
