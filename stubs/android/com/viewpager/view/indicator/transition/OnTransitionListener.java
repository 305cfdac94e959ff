// Stand-in for the outside library ViewPagerIndicator (shizhefei, old 1.0.x API; here in package
// com.viewpager.view.indicator as the app imports it), which is not in any registry.
package com.viewpager.view.indicator.transition;

import android.view.View;

/** Told how far each tab is selected (0 to 1) while the selection moves. */
public interface OnTransitionListener {
	void onTransition(View view, int position, float selectPercent);
}
