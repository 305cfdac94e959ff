package com.jalnevan.laborunion.my;

import android.os.Handler;
import android.view.View;

import com.jalnevan.laborunion.view.ptr.PtrFrameLayout;
import com.jalnevan.laborunion.view.ptr.PtrHandler;
import com.jalnevan.laborunion.view.ptr.PtrUtils;

class PullRefreshHandler implements PtrHandler {

	final OrderListFragment fragment;

	PullRefreshHandler(OrderListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		new Handler().postDelayed(new PullRefreshTask(this), 10L);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrUtils.canPullDown(frame, content, header);
	}

}
