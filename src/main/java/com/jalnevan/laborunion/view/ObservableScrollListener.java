/*
 * Callback that receives an ObservableScrollView with its new and previous scroll positions.
 */
package com.jalnevan.laborunion.view;

public interface ObservableScrollListener {
	void onScrollChanged(ObservableScrollView sv, int x, int y, int oldx,
			int oldy);
}
