package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

class NotifyActivityStatusListener implements LoadMoreListener {

    final NotifyActivity activity;

    NotifyActivityStatusListener(NotifyActivity notifyActivity) {
        activity = notifyActivity;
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
