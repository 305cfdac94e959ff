/*
 * Thumb view of a Switch that swaps its background for the checked state and slides horizontally
 * to the matching stored position.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;
import com.jalnevan.laborunion.R;

/**
 * 开关滑块控件
 * 
 */
class SwitchThumbView extends View {

	/**
	 * 父控件
	 */
	final Switch switchView;
	float startX;
	float downX;
	float animateThumb;

	public SwitchThumbView(Switch switchView, Context context) {
		super(context);
		this.switchView = switchView;
		setBackgroundResource(R.drawable.view_switch_thumb_unchecked);
	}

	/**
	 * 重新设置背景
	 */
	public void refreshBackground() {
		// The checked drawable must be a LayerDrawable whose bg_thumb_stroke_color layer is a
		// GradientDrawable; otherwise the casts throw.
		if (switchView.checked) {
			setBackgroundResource(R.drawable.view_switch_thumb_checked);
			GradientDrawable gradientDrawable = (GradientDrawable) ((LayerDrawable) getBackground())
					.findDrawableByLayerId(R.id.bg_thumb_stroke_color);
			// The color is applied after each resource swap, because setBackgroundResource loads a
			// fresh drawable.
			gradientDrawable.setColor(switchView.checkedColor);
		} else {
			setBackgroundResource(R.drawable.view_switch_thumb_unchecked);
		}

	}

	public void slideThumb() {
		// The background is refreshed before the slide, so the new look is shown for the whole
		// movement.
		refreshBackground();
		ObjectAnimator animator;
		// Animates the view's x property to onX when checked and to offX otherwise, over 300 ms.
		if (switchView.checked) {
			animator = ObjectAnimator.ofFloat(this, "x",
					switchView.thumbPositions.onX);
		} else {
			animator = ObjectAnimator.ofFloat(this, "x",
					switchView.thumbPositions.offX);
		}
		animator.setDuration(300);
		animator.start();
	}

}
