package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.view.LoadMoreListener;

class MoneySirLoadingListener implements LoadMoreListener {
    final MoneySirFragment fragment;

    MoneySirLoadingListener(MoneySirFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.topView.setViewVisibility(0);
    }

    @Override
    public void onLoadMore() {
        this.fragment.topView.setViewVisibility(8);
    }
}
