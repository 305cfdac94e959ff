package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

class HuizongStatusListener implements LoadMoreListener {
    final HuizongActivity activity;
    HuizongStatusListener(HuizongActivity huizongActivity) {
        activity = huizongActivity;
    }
    @Override
    public void onRefresh() {
        activity.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        activity.topView.setViewVisibility(View.GONE);
    }
}
