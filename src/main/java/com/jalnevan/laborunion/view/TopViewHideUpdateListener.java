/*
 * Applies each animated float to the target's alpha and both scales, so it fades and shrinks
 * together.
 */
package com.jalnevan.laborunion.view;

import android.animation.ValueAnimator;
import android.view.View;

class TopViewHideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final TopView topView;
	final View target;
	
	TopViewHideUpdateListener(TopView tv, View view) {
		topView = tv;
		target = view;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs a float animator; in hideView the value runs from 1 to 0.
		float value = (Float) animation.getAnimatedValue();
		target.setAlpha(value);
		target.setScaleX(value);
		target.setScaleY(value);
	}
	
}
