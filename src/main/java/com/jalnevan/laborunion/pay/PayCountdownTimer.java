/*
 * Drives the countdown on the payment screen. On each tick it takes one second off the activity's
 * remainingMillis and redraws countdownText. Once one second or less is left, it hides the
 * countdown and pay controls, swaps the banner background and cancels activity.countDownTimer. The
 * state lives in the activity's fields rather than in the timer's own millisUntilFinished.
 */
package com.jalnevan.laborunion.pay;

import android.os.CountDownTimer;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.CommonUtils;

class PayCountdownTimer extends CountDownTimer {
	private final PayUtilActivity activity;

	PayCountdownTimer(PayUtilActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
	}

	/**
	 * 更新倒计时信息
	 * 
	 * @param millisUntilFinished
	 *            :倒计时间，单位为毫s
	 */
	@Override
	public void onTick(long millisUntilFinished) {
		// Time is counted down in fixed 1000 ms steps, e.g. 3500 becomes 2500, then 1500, then
		// 500, at which point the else branch runs.
		if (activity.remainingMillis > 1000) {
			// 根据订单类型选择剩余时间的显示格式
			activity.remainingMillis -= 1000;
			if (activity.isSecKill) {
				activity.countdownText.setText(CommonUtils.formatDurationMinutes(activity.remainingMillis));
			} else {
				activity.countdownText.setText(CommonUtils.formatDuration(activity.remainingMillis));
			}
		} else {
			activity.countdownText.setVisibility(View.GONE);
			activity.payButton.setEnabled(false);
			activity.payButton.setVisibility(View.GONE);
			activity.findViewById(R.id.cdTitleSeparator).setVisibility(View.GONE);
			activity.findViewById(R.id.rushBuyCountdown).setVisibility(View.GONE);
			activity.findViewById(R.id.rushBuyCdTitle).setVisibility(View.GONE);
			// banner替换成超时的背景
			activity.bannerLayout.setBackgroundDrawable(activity.getResources()
					.getDrawable(R.drawable.payutil_act_banner_bg));
			// Cancelling the activity's timer stops any further ticks once the page has switched
			// to the timed-out layout.
			activity.countDownTimer.cancel();
		}
	}
}
