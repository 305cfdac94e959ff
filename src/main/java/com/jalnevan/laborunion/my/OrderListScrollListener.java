package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

class OrderListScrollListener implements LoadMoreListener {

	final OrderListFragment fragment;

	OrderListScrollListener(OrderListFragment fragment) {
		this.fragment = fragment;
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
