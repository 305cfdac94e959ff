// Stand-in for the outside library ViewPagerIndicator (shizhefei, old 1.0.x API; here in package
// com.viewpager.view.indicator as the app imports it), which is not in any registry.
package com.viewpager.view.indicator;

import android.view.View;
import android.view.ViewGroup;

import com.viewpager.view.indicator.slidebar.ScrollBar;
import com.viewpager.view.indicator.transition.OnTransitionListener;

/** A row of tabs: one is selected, and a bar under the tabs follows the pages while they scroll. */
public interface Indicator {
	void setAdapter(IndicatorAdapter adapter);

	void setOnItemSelectListener(OnItemSelectedListener listener);

	int getCurrentItem();

	void setCurrentItem(int item, boolean anim);

	void setScrollBar(ScrollBar scrollBar);

	void setOnTransitionListener(OnTransitionListener listener);

	void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

	interface OnItemSelectedListener {
		void onItemSelected(View selectItemView, int select, int preSelect);
	}

	abstract class IndicatorAdapter {
		public abstract int getCount();

		public abstract View getView(int position, View convertView, ViewGroup parent);
	}
}
