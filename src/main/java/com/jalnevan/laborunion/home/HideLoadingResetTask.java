/*
 * Runnable that ends LifeFragment's pull-to-refresh animation and clears its refreshInProgress
 * flag.
 */
package com.jalnevan.laborunion.home;

class HideLoadingResetTask implements Runnable {

	final LifeFragment fragment;

	HideLoadingResetTask(LifeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void run() {
		fragment.refreshLayout.refreshComplete();
		fragment.refreshInProgress = false;
	}
}
