package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

/**
 * Shows topView when LoadListView reports a refresh and hides it on load-more.
 */
class PrizeListVisibilityListener implements LoadMoreListener {
  final PrizeListFragment owner;

  PrizeListVisibilityListener(PrizeListFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onRefresh() {
    owner.topView.setViewVisibility(View.VISIBLE);
  }

  @Override
  public void onLoadMore() {
    owner.topView.setViewVisibility(View.GONE);
  }
}
