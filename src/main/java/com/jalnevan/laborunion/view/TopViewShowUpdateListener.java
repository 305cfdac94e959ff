/*
 * Applies each animated float to the target's alpha and both scales, so it fades and grows
 * together.
 */
package com.jalnevan.laborunion.view;

import android.animation.ValueAnimator;
import android.view.View;

class TopViewShowUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final TopView topView;
	final View target;
	
	TopViewShowUpdateListener(TopView tv, View view) {
		topView = tv;
		target = view;
	}
	
	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The cast needs a float animator; in showView the value runs from 0 to 1.
		float value = (Float) animation.getAnimatedValue();
		target.setAlpha(value);
		target.setScaleX(value);
		target.setScaleY(value);
	}
	
}
