/*
 * Gesture listener that ZoomHeadScrollView uses to tell mostly vertical drags apart from other
 * drags.
 */
package com.jalnevan.laborunion.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 用于仅捕获上下滑动的手势
 */
class VerticalScrollGestureListener extends GestureDetector.SimpleOnGestureListener{

	final ZoomHeadScrollView scrollView;
	VerticalScrollGestureListener(ZoomHeadScrollView scrollView) {
		super();
		this.scrollView = scrollView;
	}
	
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// True only when vertical distance is strictly larger, e.g. dx 10 and dy 30 give true,
		// while equal distances give false.
		return Math.abs(distanceY) > Math.abs(distanceX);
	}

	
	
}
