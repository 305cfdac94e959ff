/*
 * Pull-to-refresh callbacks for LifeFragment. Without a network, the refresh ends at once and only
 * the banners are reloaded. With a network, the handler records the start time, stops the
 * broadcast text scrolling, and posts DelayedRefreshTask to reload the location after 500 ms.
 */
package com.jalnevan.laborunion.home;

import android.os.Handler;
import android.os.SystemClock;
import android.view.View;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class PullRefreshHandler implements PtrHandler {

	final LifeFragment fragment;

	PullRefreshHandler(LifeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Set first, so the flag is true for the whole refresh. The offline branch clears it again
		// only when the layout reports that it is refreshing.
		fragment.refreshInProgress = true;

		if (!NetworkUtil.getInstance().isConnected()) {
			ToastUtil.showToast(fragment.context, R.string.tips_network_failed);

			// refreshComplete and the flag reset happen only when the header is actually in its
			// refreshing state.
			if (fragment.refreshLayout.isRefreshing()) {
				fragment.refreshInProgress = false;
				fragment.refreshLayout.refreshComplete();
			}

			// skip location updating, just load banners
			fragment.loadBanners();
		} else {
			// remember when the refresh started
			fragment.refreshStartTime = SystemClock.uptimeMillis();
			// stop scrolling
			fragment.broadTextView.stop();

			// reload the location after a short delay
			new Handler().postDelayed(new DelayedRefreshTask(this), 500);
		}
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Defers to the library default, which allows a pull only when the content cannot scroll
		// further up.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
