/*
 * Handles a list view's load-more action: when the device is offline it stops the footer's loading
 * state and shows a no-network toast; otherwise it asks the activity for the next page.
 */
package com.jalnevan.laborunion.server;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ActionListener;

/**
 * @note 实现ListView加载更多的接口
 */
class FuwukaPageListener implements ActionListener {

	/**
	 * 界面实例引用
	 */
	final FuwukaInfoActivity activity;

	/**
	 * 构造器
	 */
	FuwukaPageListener(FuwukaInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		if (!NetworkUtil.getInstance().isConnected()) {
			activity.listView.finishLoading();
			ToastUtil.showToast(activity.context, activity.getResources()
					.getString(R.string.err_no_network));
			return;
		} else {
			// The pre-increment advances the activity's shared page counter before the call, so
			// pageNum 1 requests page 2.
			activity.loadPage(++activity.pageNum);
		}
	}
}
