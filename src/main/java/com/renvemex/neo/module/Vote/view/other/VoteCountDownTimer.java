/*
 * Counts down a duration in one-second steps, writing the time left into the given TextView on
 * each tick and calling the optional finish listener when the count ends.
 */
package com.renvemex.neo.module.Vote.view.other;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.renvemex.basic.utils.TimerUtils;
import com.renvemex.basic.utils.listener.SimpleListener;

public class VoteCountDownTimer extends CountDownTimer {

    private TextView countDownText;

    private SimpleListener finishListener;

    public VoteCountDownTimer(TextView countDownText, long targetTime, SimpleListener finishListener) {
        // The first argument is a duration in milliseconds, not a point in time. The 1000 interval
        // makes onTick run about once per second.
        super(targetTime, 1000);
        this.countDownText = countDownText;
        this.finishListener = finishListener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        String countDownString = TimerUtils.getDownCountHourTimeStr(millisUntilFinished);
        this.countDownText.setText(countDownString);
    }

    @Override
    public void onFinish() {
        // A null listener is allowed; the timer then only stops updating the text.
        if (finishListener != null) {
            finishListener.onResult();
        }
    }
}
