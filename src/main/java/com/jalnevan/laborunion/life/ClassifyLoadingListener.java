package com.jalnevan.laborunion.life;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

class ClassifyLoadingListener implements LoadMoreListener {
    final ClassifyActivity activity;

    ClassifyLoadingListener(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        this.activity.topView.setViewVisibility(View.GONE);
    }
}
