// Stand-in for the outside library ViewPagerIndicator (shizhefei, old 1.0.x API; here in package
// com.viewpager.view.indicator as the app imports it), which is not in any registry.
package com.viewpager.view.indicator.slidebar;

import android.view.View;

/** The bar drawn under the selected tab. */
public interface ScrollBar {
	int getHeight(int tabHeight);

	int getWidth(int tabWidth);

	View getSlideView();
}
