/*
 * Runnable that makes the fragment's refresh layout start an automatic refresh.
 */
package com.jalnevan.laborunion.server;

class ReloadTask implements Runnable {
	final TypedNewsFragment owner;

	ReloadTask(TypedNewsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {
		owner.refreshLayout.autoRefresh();
	}
}
