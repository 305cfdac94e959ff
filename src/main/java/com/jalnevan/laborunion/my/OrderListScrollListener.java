/*
 * Shows the fragment's back-to-top tip when the list scrolls away from the top, and hides it again
 * when the list comes back near the top.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class OrderListScrollListener implements TopPositionListener {

	final OrderListFragment fragment;

	OrderListScrollListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLeaveTop() {
		fragment.topView.setViewVisibility(View.VISIBLE);
	}

	@Override
	public void onNearTop() {
		fragment.topView.setViewVisibility(View.GONE);
	}
}
