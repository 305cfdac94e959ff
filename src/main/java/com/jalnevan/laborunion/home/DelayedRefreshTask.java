/*
 * Runnable posted by PullRefreshHandler that asks the handler's fragment to reload its location.
 */
package com.jalnevan.laborunion.home;

class DelayedRefreshTask implements Runnable {

	final PullRefreshHandler handler;

	DelayedRefreshTask(PullRefreshHandler handler) {
		this.handler = handler;
	}


	@Override
	public void run() {
		handler.fragment.reloadLocation();
	}
}
