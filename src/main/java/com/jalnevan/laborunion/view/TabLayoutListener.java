/*
 * Runs once after the tab strip's layout and scrolls the strip to the pager's current page.
 */
package com.jalnevan.laborunion.view;

import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
	 final PagerSlidingTab tab;
	 TabLayoutListener(PagerSlidingTab tab){this.tab=tab;}
	@SuppressWarnings("deprecation")
  	@Override
           public void onGlobalLayout() {
               // Removed first, so later layout passes do not scroll the strip again.
               tab.getViewTreeObserver().removeGlobalOnLayoutListener(this);

               tab.currentPosition = tab.pager.getCurrentItem();
               tab.scrollToChild(tab.currentPosition, 0);
           }
}
