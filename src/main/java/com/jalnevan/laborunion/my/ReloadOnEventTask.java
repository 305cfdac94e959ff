/*
 * Reloads page one of the order list; the fragment's EventBus handler posts it with a random
 * delay.
 */
package com.jalnevan.laborunion.my;

class ReloadOnEventTask implements Runnable {
	final OrderListFragment fragment;

	ReloadOnEventTask(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadPage(1);
	}
}
