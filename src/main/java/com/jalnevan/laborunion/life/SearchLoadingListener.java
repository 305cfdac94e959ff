package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.view.LoadMoreListener;

class SearchLoadingListener implements LoadMoreListener {
    final SearchActivity activity;

    SearchLoadingListener(SearchActivity activity) {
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
