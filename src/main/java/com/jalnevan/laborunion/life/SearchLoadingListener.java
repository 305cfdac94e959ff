package com.jalnevan.laborunion.life;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

class SearchLoadingListener implements LoadMoreListener {
    final SearchActivity activity;

    SearchLoadingListener(SearchActivity activity) {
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
