package com.jalnevan.laborunion.server;

import android.os.Handler;
import android.view.View;

import com.jalnevan.laborunion.view.ptr.PtrFrameLayout;
import com.jalnevan.laborunion.view.ptr.PtrHandler;
import com.jalnevan.laborunion.view.ptr.PtrUtils;

class RefreshHandler implements PtrHandler {
	final TypedNewsFragment owner;

	RefreshHandler(TypedNewsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		new Handler().postDelayed(new DelayedRefreshTask(this), 10);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrUtils.canPullDown(frame, content, header);
	}
}
