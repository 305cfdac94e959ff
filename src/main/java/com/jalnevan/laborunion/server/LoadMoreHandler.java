/*
 * Handles the list's load-more action for NewsActivity. When offline, it stops the loading footer
 * and shows a toast; otherwise it requests the next page.
 */
package com.jalnevan.laborunion.server;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ActionListener;

class LoadMoreHandler implements ActionListener {
	final NewsActivity owner;

	LoadMoreHandler(NewsActivity activity) {
		this.owner = activity;
	}

	@Override
	public void onAction() {
		if (!NetworkUtil.getInstance().isConnected()) {
			owner.listView.finishLoading();
			ToastUtil.showToast(owner.context, owner.getResources().getString(R.string.no_network_connection_toast));
		} else {
			// Pre-increment advances pageNum before the load, for example from 1 to 2, and it is
			// left unchanged when offline.
			owner.loadPage(++owner.pageNum);
		}
	}
}
