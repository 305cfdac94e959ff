/*
 * Triggers the layout's auto-refresh; initViews posts it 500 ms after building the views.
 */
package com.jalnevan.laborunion.my;

class StartRefreshTask implements Runnable {

	final OrderListFragment fragment;

	StartRefreshTask(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.refreshLayout.autoRefresh();
	}
}
