// Stand-in for the outside library ViewPagerIndicator (shizhefei, old 1.0.x API; here in package
// com.viewpager.view.indicator as the app imports it), which is not in any registry.
package com.viewpager.view.indicator.transition;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** Moves a text tab between the unselected and selected text size (sp) and colour. */
public class OnTransitionTextListener implements OnTransitionListener {
	private final float selectSize;
	private final float unSelectSize;
	private final int selectColor;
	private final int unSelectColor;

	public OnTransitionTextListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
		this.selectSize = selectSize;
		this.unSelectSize = unSelectSize;
		this.selectColor = selectColor;
		this.unSelectColor = unSelectColor;
	}

	public TextView getTextView(View tabItemView, int position) {
		return tabItemView instanceof TextView ? (TextView) tabItemView : null;
	}

	@Override
	public void onTransition(View view, int position, float selectPercent) {
		TextView textView = getTextView(view, position);
		if (textView == null) {
			return;
		}
		textView.setTextSize(unSelectSize + (selectSize - unSelectSize) * selectPercent);
		textView.setTextColor(Color.argb(
				mix(Color.alpha(unSelectColor), Color.alpha(selectColor), selectPercent),
				mix(Color.red(unSelectColor), Color.red(selectColor), selectPercent),
				mix(Color.green(unSelectColor), Color.green(selectColor), selectPercent),
				mix(Color.blue(unSelectColor), Color.blue(selectColor), selectPercent)));
	}

	private static int mix(int from, int to, float percent) {
		return (int) (from + (to - from) * percent);
	}
}
