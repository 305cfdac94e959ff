/*
 * Keeps a PagerSlidingTab's scroll position, current page and styles in step with its ViewPager,
 * then passes each event on to the tab's optional delegate listener.
 */
package com.jalnevan.laborunion.view;

import android.support.v4.view.ViewPager;

class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final PagerSlidingTab tab;

	TabPageChangeListener(PagerSlidingTab tab) {
		this.tab = tab;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When scrolling stops, the strip snaps to the current page with no partial offset.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			tab.scrollToChild(tab.pager.getCurrentItem(), 0);
		}
		if (tab.delegatePageListener != null) {
			tab.delegatePageListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		tab.currentPosition = position;
		tab.currentPositionOffset = positionOffset;
		// The partial offset is the swipe fraction times the current tab's width: halfway across a
		// 200 px tab scrolls 100 px past it.
		tab.scrollToChild(position, (int) (positionOffset * tab.tabsContainer.getChildAt(position).getWidth()));
		tab.invalidate();
		if (tab.delegatePageListener != null) {
			tab.delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		tab.selectedPosition = position;
		tab.updateTabStyles();
		if (tab.delegatePageListener != null) {
			tab.delegatePageListener.onPageSelected(position);
		}
	}
}
