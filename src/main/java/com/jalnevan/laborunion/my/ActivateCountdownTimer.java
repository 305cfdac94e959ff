/*
 * Runs the same countdown as the apply screen, but on the activate screen's get-code button. Each
 * tick shows the whole seconds left, and finishing restores and re-enables the button.
 */
package com.jalnevan.laborunion.my;

import android.os.CountDownTimer;

class ActivateCountdownTimer extends CountDownTimer {
  final ActivateActivity activity;

  ActivateCountdownTimer(ActivateActivity activateActivity, long count, long interval) {
    super(count, interval);
    activity = activateActivity;
  }

  @Override
  public void onFinish() {
    activity.getCodeButton.setText("获取验证码");
    activity.getCodeButton.setEnabled(true);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    activity.getCodeButton.setText("再次获取(" + millisUntilFinished / 1000 + ")");
  }
}
