/*
 * Keeps the target visible while the hide animation runs, then sets it GONE.
 */
package com.jalnevan.laborunion.view;

import android.animation.Animator;
import android.view.View;

class TopViewHideListener implements Animator.AnimatorListener {

	final TopView topView;
	final View target;
	
	TopViewHideListener(TopView tv, View view) {
		topView = tv;
		target = view;
	}
	
	@Override
	public void onAnimationCancel(Animator animation) {
		
	}

	@Override
	public void onAnimationEnd(Animator animation) {
		target.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animator animation) {
		
	}

	@Override
	public void onAnimationStart(Animator animation) {
		// Makes sure the target is visible when the fade starts, so the shrinking is seen.
		target.setVisibility(View.VISIBLE);
	}
	
}
