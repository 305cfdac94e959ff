/*
 * Receives ZoomHeadScrollView scroll positions, also reported while its head is stretched.
 */
package com.jalnevan.laborunion.view;

public interface ScrollViewListener {
	void onHeadScroll(ZoomHeadScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY);
}
