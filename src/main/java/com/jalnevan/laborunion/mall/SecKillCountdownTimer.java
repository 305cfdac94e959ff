/*
 * Drives the flash-sale screen: each tick reads the server clock, refreshes the status labels and
 * passes the time to each page fragment; every defaultDuration ticks it asks for the list again.
 */
package com.jalnevan.laborunion.mall;

import android.os.CountDownTimer;

import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.util.NetworkUtil;

import java.util.Iterator;

class SecKillCountdownTimer extends CountDownTimer {
    final SecKillProductActivity activity;

    SecKillCountdownTimer(SecKillProductActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The time is read once per tick, so the activity and all fragments work from the same
        // instant.
        long currentTime = activity.serverClock.currentTime();
        activity.refreshStatusLabels();
        for (Iterator<SecKillTimeListener> iterator = activity.pageFragments.iterator(); iterator.hasNext();) {
            SecKillTimeListener fragment = iterator.next();
            fragment.onTimeTick(currentTime);
        }
        // The comparison uses the value before the increment; after a reset to 1 it reaches
        // defaultDuration again that many ticks later, so with 30 a refresh comes every 30 ticks.
        if (activity.tickCount++ >= activity.defaultDuration) {
            activity.tickCount = 1;
            // The loading flag is set before posting, so later ticks do not start a second request
            // while one is flagged; offline ticks only reset the counter.
            if (NetworkUtil.getInstance().isConnected() && !activity.loading) {
                activity.loading = true;
                activity.postJson(ApiUrls.SECKILL_LIST, activity.requestParams, 202, new SecKillRefreshToken(this));
            }
        }
    }

    @Override
    public void onFinish() {

    }
}
