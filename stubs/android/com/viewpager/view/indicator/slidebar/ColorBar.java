// Stand-in for the outside library ViewPagerIndicator (shizhefei, old 1.0.x API; here in package
// com.viewpager.view.indicator as the app imports it), which is not in any registry.
package com.viewpager.view.indicator.slidebar;

import android.content.Context;
import android.view.View;

/** A bar of one colour, as wide as a tab and the given height (px). */
public class ColorBar implements ScrollBar {
	private final View view;
	private final int height;

	public ColorBar(Context context, int color, int height) {
		this.view = new View(context);
		this.view.setBackgroundColor(color);
		this.height = height;
	}

	@Override
	public int getHeight(int tabHeight) {
		return height;
	}

	@Override
	public int getWidth(int tabWidth) {
		return tabWidth;
	}

	@Override
	public View getSlideView() {
		return view;
	}
}
