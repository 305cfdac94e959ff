/*
 * Connects the pull-to-refresh layout to the order list: a pull is allowed only when the content
 * cannot scroll further up, and a refresh that has started posts PullRefreshTask to load page one.
 */
package com.jalnevan.laborunion.my;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class PullRefreshHandler implements PtrHandler {

	final OrderListFragment fragment;

	PullRefreshHandler(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Posting runs the load 10 ms later on the main looper rather than inside the layout's
		// callback.
		new Handler().postDelayed(new PullRefreshTask(this), 10L);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}

}
