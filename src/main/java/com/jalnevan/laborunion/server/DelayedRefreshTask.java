/*
 * Runs a pull-to-refresh reload of page 1 for the fragment that owns the given RefreshHandler.
 * When offline, it also ends the refresh animation and shows a no-network toast.
 */
package com.jalnevan.laborunion.server;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;

class DelayedRefreshTask implements Runnable {
	final RefreshHandler owner;

	DelayedRefreshTask(RefreshHandler handler) {
		this.owner = handler;
	}

	@Override
	public void run() {
		owner.owner.loadPage(1);
		if (!NetworkUtil.getInstance().isConnected()) {
			owner.owner.refreshLayout.refreshComplete();
			ToastUtil.showToast(owner.owner.context,
					owner.owner.getResources().getString(R.string.no_network_connection_toast));
		}
	}
}
