/*
 * Reloads the first order page; posted with a random delay when an event names another status.
 */
package com.jalnevan.laborunion.my;

class ReloadOnStatusTask implements Runnable {
	final OrderListFragment fragment;

	ReloadOnStatusTask(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadPage(1);
	}
}
