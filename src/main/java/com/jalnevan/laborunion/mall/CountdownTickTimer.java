/*
 * Countdown timer whose ticks rebuild the detail screen's current time from the server time plus
 * the device time elapsed since the start, and pass it to the screen's countdown display.
 */
package com.jalnevan.laborunion.mall;

import android.os.CountDownTimer;
import android.os.SystemClock;

class CountdownTickTimer extends CountDownTimer {
    final MallDetails details;

    CountdownTickTimer(MallDetails details, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.details = details;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // elapsedRealtime is monotonic, so changes to the device wall clock do not shift the
        // result; e.g. serverTime 1,000,000 plus 5,000 ms elapsed gives 1,005,000.
        details.currentTime = details.serverTime + (SystemClock.elapsedRealtime() - details.startRealtime);
        details.updateCountdown(details.currentTime);
    }

    @Override
    public void onFinish() {}
}
