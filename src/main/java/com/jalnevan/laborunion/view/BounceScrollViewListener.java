/*
 * Callback interface; BounceScrollView calls it after every change of its scroll position.
 */
package com.jalnevan.laborunion.view;

/**
 * Receives the new and previous scroll coordinates from a BounceScrollView.
 */
public interface BounceScrollViewListener {
	void onScrollChanged(BounceScrollView sv, int x, int y, int oldx,
			int oldy);
}
