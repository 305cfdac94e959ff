/*
 * Switches the PagerSlidingTab's pager to the page of the clicked tab, whose index is fixed at
 * construction.
 */
package com.jalnevan.laborunion.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final PagerSlidingTab tab;
	final int position;
	TabClickListener(PagerSlidingTab tab, int position){
		this.tab=tab;
		this.position=position;
	}

	@Override
	public void onClick(View v) {
		tab.pager.setCurrentItem(this.position);
	}
}
