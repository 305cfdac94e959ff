/*
 * Countdown for the send-code button of ForgetPhoneActivity. Each tick shows the whole seconds
 * left, and when it finishes the button's text is restored and the button is enabled.
 */
package com.jalnevan.laborunion.my;

import android.os.CountDownTimer;

class SmsCountDownTimer extends CountDownTimer {
    final ForgetPhoneActivity forgetPhoneActivity;

    SmsCountDownTimer(ForgetPhoneActivity forgetPhoneActivity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.forgetPhoneActivity = forgetPhoneActivity;
    }

    @Override
    public void onFinish() {
        this.forgetPhoneActivity.sendCodeButton.setText("获取验证码");
        this.forgetPhoneActivity.sendCodeButton.setEnabled(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Integer division drops the fraction, so 59,800 ms left shows 59.
        this.forgetPhoneActivity.sendCodeButton.setText("再次获取(" + (millisUntilFinished / 1000) + ")");
    }
}
