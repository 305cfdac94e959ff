/*
 * Runnable that only ends the pull-to-refresh animation. Unlike HideLoadingResetTask, it leaves
 * refreshInProgress unchanged.
 */
package com.jalnevan.laborunion.home;

class HideLoadingTask implements Runnable {

	final LifeFragment fragment;

	HideLoadingTask(LifeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void run() {
		fragment.refreshLayout.refreshComplete();
	}
}
