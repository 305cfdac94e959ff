/*
 * Shows the activity's back-to-top view when the list scrolls away from the top, and hides it
 * again when the list comes near the top.
 */
package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

/**
 * @note 回到顶部的监听
 */
class NewsTopViewListener implements TopPositionListener {

	/**
	 * 实例引用
	 */
	final NewsActivity activity;

	/**
	 * 构造器
	 */
	NewsTopViewListener(NewsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLeaveTop() {
		activity.topView.setViewVisibility(View.VISIBLE);
	}

	@Override
	public void onNearTop() {
		activity.topView.setViewVisibility(View.GONE);
	}
}
