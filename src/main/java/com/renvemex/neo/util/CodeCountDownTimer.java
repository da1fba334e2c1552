/*
 * Drives a TextView through a resend countdown, using the start() inherited from CountDownTimer.
 * Each tick makes the view unclickable and shows the whole seconds left in gray. The finish makes
 * it clickable again and shows the retry label in the theme's primary color.
 */
package com.renvemex.neo.util;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.renvemex.basic.ui.R;
import com.renvemex.basic.utils.ResUtils;

public class CodeCountDownTimer extends CountDownTimer {

    private TextView countdownView;

    public CodeCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.countdownView = textView;
    }

    @Override
    public void onFinish() {
        this.countdownView.setText("重新获取");
        this.countdownView.setClickable(true);
        this.countdownView.setTextColor(ResUtils.getColor(R.color.theme_colorPrimary));
    }

    @Override
    public void onTick(long millisUntilFinished) {
        this.countdownView.setClickable(false);
        // Integer division drops the remainder, so 59,400 ms left shows as 59.
        this.countdownView.setText(millisUntilFinished / 1000 + "s后重新获取");
        this.countdownView.setTextColor(ResUtils.getColor(R.color.text_gray_light));
    }
}
