/*
 * Animator listener that acts only at the animation start, making the target visible. End, cancel
 * and repeat do nothing, so the target stays visible even when the animation is cancelled.
 */
package com.jalnevan.laborunion.view;

import android.animation.Animator;
import android.view.View;

class TopViewShowListener implements Animator.AnimatorListener {

	final TopView topView;
	final View target;
	
	TopViewShowListener(TopView tv, View view) {
		topView = tv;
		target = view;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Made visible at the start so the grow-in animation can be seen.
		target.setVisibility(View.VISIBLE);
	}
	
}
