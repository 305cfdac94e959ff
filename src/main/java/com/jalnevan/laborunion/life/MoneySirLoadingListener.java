package com.jalnevan.laborunion.life;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

class MoneySirLoadingListener implements LoadMoreListener {
    final MoneySirFragment fragment;

    MoneySirLoadingListener(MoneySirFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        this.fragment.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        this.fragment.topView.setViewVisibility(View.GONE);
    }
}
