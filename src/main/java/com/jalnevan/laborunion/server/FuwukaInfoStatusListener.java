/*
 * Toggles the FuwukaInfoActivity top view as the list scrolls: the view becomes visible once the
 * list leaves the top and is set to GONE when the list comes near the top again.
 */
package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class FuwukaInfoStatusListener implements TopPositionListener {

    final FuwukaInfoActivity activity;

    FuwukaInfoStatusListener(FuwukaInfoActivity fuwukaInfoActivity) {
        activity = fuwukaInfoActivity;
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
