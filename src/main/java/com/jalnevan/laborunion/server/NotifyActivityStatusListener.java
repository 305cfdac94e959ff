/*
 * Toggles the NotifyActivity top view as the list scrolls: it is made visible once the list leaves
 * the top and set to GONE when it comes near the top.
 */
package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class NotifyActivityStatusListener implements TopPositionListener {

    final NotifyActivity activity;

    NotifyActivityStatusListener(NotifyActivity notifyActivity) {
        activity = notifyActivity;
    }

    @Override
    public void onLeaveTop() {
        activity.topView.setViewVisibility(View.VISIBLE);

    }

    @Override
    public void onNearTop() {
        activity.topView.setViewVisibility(View.GONE);

    }
}
