/*
 * An Animation that shrinks a target view's layout height from startHeight toward zero, requesting
 * a new layout on each frame.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
	
	final ShopCarAdapter adapter;
    final View target;
    final int startHeight;

	CollapseAnimation(ShopCarAdapter adapter, View target, int startHeight) {
		this.adapter = adapter;
        this.target = target;
        this.startHeight = startHeight;
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation transformation) {
		if (interpolatedTime != 1) {
            // Example: startHeight 200 at interpolatedTime 0.25 sets height 150. At time exactly 1
            // no height is written, so the view keeps the last frame's height.
            target.getLayoutParams().height = startHeight - (int) (startHeight * interpolatedTime);
            target.requestLayout();
		}
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

}
