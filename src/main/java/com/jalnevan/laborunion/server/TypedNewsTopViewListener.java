/*
 * Bridges a list's top-position callbacks to TypedNewsFragment's topView, showing it when the list
 * leaves the top and hiding it near the top.
 */
package com.jalnevan.laborunion.server;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class TypedNewsTopViewListener implements TopPositionListener {
	final TypedNewsFragment owner;

	TypedNewsTopViewListener(TypedNewsFragment fragment) {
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
