/*
 * Counts down on the apply screen's get-code button, relabelling it on each tick and restoring its
 * label and enabled state at the end.
 */
package com.jalnevan.laborunion.my;

import android.os.CountDownTimer;

class ActivateApplyCountdownTimer extends CountDownTimer {
  final ActivateApplyActivity activity;

  ActivateApplyCountdownTimer(ActivateApplyActivity activateApplyActivity, long count, long interval) {
    super(count, interval);
    activity = activateApplyActivity;
  }

  @Override
  public void onFinish() {
    activity.getCodeButton.setText("获取验证码");
    activity.getCodeButton.setEnabled(true);
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division truncates, so 4500 ms left shows (4).
    activity.getCodeButton.setText("再次获取(" + millisUntilFinished / 1000 + ")");
  }
}
