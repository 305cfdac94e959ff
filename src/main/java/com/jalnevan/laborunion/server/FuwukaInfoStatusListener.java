package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

class FuwukaInfoStatusListener implements LoadMoreListener {

    final FuwukaInfoActivity activity;

    FuwukaInfoStatusListener(FuwukaInfoActivity fuwukaInfoActivity) {
        activity = fuwukaInfoActivity;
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
