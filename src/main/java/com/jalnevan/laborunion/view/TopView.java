/*
 * RelativeLayout holding a hidden icon that is shown or hidden with a short fade-and-scale
 * animation.
 */
package com.jalnevan.laborunion.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.CommonUtils;

public class TopView extends RelativeLayout{

	private Context context;
	
	private ImageView toggleIcon;
	
	public TopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		
		// 初始化ToggleIcon
		toggleIcon = new ImageView(context);
		toggleIcon.setImageResource(R.drawable.view_ic_back_top);
		// The 60-pixel padding on the right and bottom keeps the image away from those edges
		// inside its own bounds.
		toggleIcon.setPadding(0, 0, 60, 60);
		toggleIcon.setVisibility(View.GONE);
		
		LayoutParams params;
		
		params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		addView(toggleIcon, params);
	}
	
	@SuppressLint("NewApi")
	public void hideView(final View view) {
		// Only a VISIBLE view is hidden; a view that is already GONE or INVISIBLE is left alone.
		if (view.getVisibility() == View.VISIBLE) {
			// Below SDK 11 there is no property animation, so visibility changes at once.
			if (!CommonUtils.isSdkAtLeast11()) {
				view.setVisibility(View.GONE);
				return;
			}
			// clearAnimation drops only a view Animation, not an ObjectAnimator started earlier.
			view.clearAnimation();
			// Runs from 1 to 0 over 200 ms; the update listener applies each value to alpha and
			// scale, and the listener sets GONE at the end.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "zhy", 1f, 0f).setDuration(200);
			objectAnimator.setInterpolator(new AccelerateInterpolator());
			objectAnimator.addUpdateListener(new TopViewHideUpdateListener(this, view));
			objectAnimator.addListener(new TopViewHideListener(this, view));
			objectAnimator.start();
		}
	}
	
	@SuppressLint("NewApi")
	public void showView(final View view) {
		// Only a GONE view is shown; an INVISIBLE view is not.
		if (View.GONE == view.getVisibility()) {
			if (!CommonUtils.isSdkAtLeast11()) {
				view.setVisibility(View.VISIBLE);
				return;
			}
			view.clearAnimation();
			// Runs the values from 0 to 1 with the same 200 ms timing and accelerate curve as
			// hideView.
			ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "zhy", 0, 1f).setDuration(200);
			objectAnimator.setInterpolator(new AccelerateInterpolator());
			objectAnimator.addUpdateListener(new TopViewShowUpdateListener(this, view));
			objectAnimator.addListener(new TopViewShowListener(this, view));
			objectAnimator.start();
		}
	}
	
	public void setViewVisibility(int visibility) {
		// GONE hides the icon; any other value, INVISIBLE included, shows it.
		if (visibility == View.GONE) {
			hideView(toggleIcon);
		} else {
			showView(toggleIcon);
		}
	}
	
}
