/*
 * Drives the login screen's code button: each tick writes the remaining whole seconds into its
 * label, and on finish the label is reset and the button enabled again.
 */
package com.jalnevan.laborunion.my;

import android.os.CountDownTimer;

class LoginCountdownTimer extends CountDownTimer {

	final LoginActivity activity;

	LoginCountdownTimer(LoginActivity loginActivity,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = loginActivity;
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setText("");
		activity.getCodeButton.setEnabled(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59,800 ms left shows as 59.
		activity.getCodeButton.setText("" + millisUntilFinished / 1000L + ")");
	}

}
