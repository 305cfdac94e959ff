/*
 * Connects the pull-to-refresh layout to TypedNewsFragment. A refresh is allowed only when the
 * content can be pulled down, and a refresh that starts posts a DelayedRefreshTask.
 */
package com.jalnevan.laborunion.server;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler;

class RefreshHandler implements PtrHandler {
	final TypedNewsFragment owner;

	RefreshHandler(TypedNewsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Defers the reload by 10 ms on the calling thread's looper instead of loading inside the
		// callback.
		new Handler().postDelayed(new DelayedRefreshTask(this), 10);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
