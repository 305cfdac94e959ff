package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

/**
 * Shows the fragment's top view on the list's refresh callback and hides it on load-more.
 */
class TopViewToggleListener implements LoadMoreListener {
    final CouponFragment fragment;

    TopViewToggleListener(CouponFragment couponFragment) {
        fragment = couponFragment;
    }

    @Override
    public void onRefresh() {
        fragment.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore() {
        fragment.topView.setViewVisibility(View.GONE);
    }
}
