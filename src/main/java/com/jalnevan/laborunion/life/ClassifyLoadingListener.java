package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.view.TopPositionListener;

class ClassifyLoadingListener implements TopPositionListener {
    final ClassifyActivity activity;

    ClassifyLoadingListener(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onLeaveTop() {
        this.activity.topView.setViewVisibility(0);
    }

    @Override
    public void onNearTop() {
        this.activity.topView.setViewVisibility(8);
    }
}
