/*
 * Receives touches on a tab view but takes no action on any of them and returns false, leaving
 * each touch to other handlers.
 */
package com.jalnevan.laborunion.view;

import android.view.MotionEvent;
import android.view.View;

class TabTouchListener implements View.OnTouchListener {
    final PagerSlidingTab  tab;
    TabTouchListener(PagerSlidingTab tab){this.tab=tab;}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case  MotionEvent.ACTION_DOWN:
			break;
		case  MotionEvent.ACTION_MOVE:
			break;
		case  MotionEvent.ACTION_UP:
			break;
		}
		return false;
	}

}
