/*
 * Toggles the HuizongActivity top view as the list scrolls: it is shown once the list leaves the
 * top and set to GONE near the top.
 */
package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class HuizongStatusListener implements TopPositionListener {
    final HuizongActivity activity;
    HuizongStatusListener(HuizongActivity huizongActivity) {
        activity = huizongActivity;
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
