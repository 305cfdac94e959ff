package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.view.LoadMoreListener;

class ClassifyLoadingListener implements LoadMoreListener {
    final ClassifyActivity activity;

    ClassifyLoadingListener(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        this.activity.topView.setViewVisibility(0);
    }

    @Override
    public void onLoadMore() {
        this.activity.topView.setViewVisibility(8);
    }
}
