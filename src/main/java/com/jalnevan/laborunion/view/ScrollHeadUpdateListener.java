/*
 * Per-frame listener for the head restore animation of ZoomHeadScrollView.
 */
package com.jalnevan.laborunion.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

class ScrollHeadUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final ZoomHeadScrollView scrollView;
	final ViewGroup.LayoutParams params;
	
	ScrollHeadUpdateListener(ZoomHeadScrollView zoomHead, ViewGroup.LayoutParams layoutParams) {
		scrollView = zoomHead;
		params = layoutParams;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// Each animated integer value becomes the head view's height, and setting the params again
		// triggers a relayout.
		params.height = (Integer) animation.getAnimatedValue();		// 恢复原来headView的高度
		scrollView.headView.setLayoutParams(params);
		
		// Reports how far the head is below its snapshot height, e.g. headRect.bottom 400 and
		// height 520 give -120, and height 400 gives 0.
		if (scrollView.scrollListener != null) {
			scrollView.scrollListener.onHeadScroll(scrollView, scrollView.headRect.right, scrollView.headRect.bottom - params.height, scrollView.headRect.right, scrollView.headRect.bottom + scrollView.headRect.top);
		}
	}
	
}
