/*
 * TextView styled as a small rounded count. Its constructor also moves the target into a new
 * FrameLayout, with the badge overlaid on the top right. show and hide only toggle visibility, and
 * the text is set through the normal TextView setters.
 */
package com.jalnevan.laborunion.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalnevan.laborunion.R;

/**
 * A small red count shown on the top right corner of a target view. The target is wrapped in a
 * FrameLayout that takes its place and layout params in its parent. Hidden until show().
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target) {
		super(context);
		// 5dp in pixels, used for the side padding and, times four, for the minimum width.
		int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
				getResources().getDisplayMetrics());
		setBackgroundResource(R.drawable.view_badge_bg);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		// A minimum width of 20dp keeps one-digit counts from collapsing to a thin strip.
		setMinWidth(padding * 4);
		setPadding(padding, 0, padding, 0);
		setVisibility(View.GONE);
		// A null target, or a target without a ViewGroup parent, is not wrapped, and the badge is
		// then not added to any view.
		if (target != null && target.getParent() instanceof ViewGroup) {
			ViewGroup parent = (ViewGroup) target.getParent();
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams lp = target.getLayoutParams();
			// The target must leave its parent before the container can take it. The container
			// reuses the target's index and layout params, so it takes the target's place in the
			// layout.
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			parent.addView(container, index, lp);
			container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
