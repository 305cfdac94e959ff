/*
 * Shows the activity's back-to-top view when the list scrolls away from its top and hides it again
 * once the list comes back near the top.
 */
package com.jalnevan.laborunion.life;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class ClassifyLoadingListener implements TopPositionListener {
    final ClassifyActivity activity;

    ClassifyLoadingListener(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLeaveTop() {
        this.activity.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onNearTop() {
        this.activity.topView.setViewVisibility(View.GONE);
    }
}
