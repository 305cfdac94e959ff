/*
 * Reloads the first page of the order list; with no connection it also stops the refresh spinner
 * and shows a no-network toast, because loadPage shows no toast for page one.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;

class PullRefreshTask implements Runnable {
	final PullRefreshHandler pullHandler;

	PullRefreshTask(PullRefreshHandler pullRefreshHandler) {
		this.pullHandler = pullRefreshHandler;
	}

	@Override
	public void run() {
		pullHandler.fragment.loadPage(1);
		if (!NetworkUtil.getInstance().isConnected()) {
			pullHandler.fragment.refreshLayout.refreshComplete();
			ToastUtil.showToast(pullHandler.fragment.context, pullHandler.fragment.getResources().getString(R.string.no_net));
		}
	}
}
