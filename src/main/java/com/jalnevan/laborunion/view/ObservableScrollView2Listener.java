package com.jalnevan.laborunion.view;

/**
 * Receives the new and previous scroll coordinates from an ObservableScrollView2.
 */
public interface ObservableScrollView2Listener {
	void onScrollChanged(ObservableScrollView2 sv, int x, int y, int oldx,
			int oldy);
}
