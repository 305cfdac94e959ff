package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.LoadMoreListener;

class TypedNewsTopViewListener implements LoadMoreListener {
	final TypedNewsFragment owner;

	TypedNewsTopViewListener(TypedNewsFragment fragment) {
		this.owner = fragment;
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
