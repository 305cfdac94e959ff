/*
 * Handles the product list's load-more action for MallClassifyActivity: offline it ends the
 * loading state and shows a toast, otherwise it requests the next page.
 */
package com.jalnevan.laborunion.mall;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.ActionListener;

class MallClassifyLoadMoreListener implements ActionListener {
	final MallClassifyActivity activity;

	MallClassifyLoadMoreListener(MallClassifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		// When offline, the spinner is stopped without advancing pageNum, so the same page is
		// requested on the next try.
		if (!NetworkUtil.getInstance().isConnected()) {
			activity.productListView.finishLoading();
			ToastUtil.showToast(activity.getBaseContext(),
					R.string.exception_net_work);
		} else {
			// pageNum is advanced before the request, so it holds the page being loaded.
			activity.pageNum++;
			// After pages 1 and 2 have loaded, pageNum is 2, so this call raises it to 3 and
			// requests page 3.
			activity.loadProductPage(activity.pageNum);
		}
	}
}
