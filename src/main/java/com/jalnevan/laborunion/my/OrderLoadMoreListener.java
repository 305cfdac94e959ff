/*
 * Load-more callback for the order list: offline it ends the loading footer and shows a no-network
 * toast; online it pre-increments the fragment's pageNum and loads that page, so after page 1 it
 * asks for page 2.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ActionListener;

class OrderLoadMoreListener implements ActionListener {
	final OrderListFragment fragment;

	OrderLoadMoreListener(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onAction() {
		if (!NetworkUtil.getInstance().isConnected()) {
			fragment.listView.finishLoading();
			ToastUtil.showToast(fragment.context, fragment.getResources().getString(R.string.no_net));
		} else
			fragment.loadPage(++fragment.pageNum);
	}
}
