package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class ProgressViewToggle implements TopPositionListener {
	final TypedNewsFragment owner;

	ProgressViewToggle(TypedNewsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onLeaveTop() {
		owner.topView.setViewVisibility(View.VISIBLE);
	}

	@Override
	public void onNearTop() {
		owner.topView.setViewVisibility(View.GONE);
	}
}
