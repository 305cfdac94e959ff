package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.view.TopPositionListener;

class SearchLoadingListener implements TopPositionListener {
    final SearchActivity activity;

    SearchLoadingListener(SearchActivity activity) {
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
