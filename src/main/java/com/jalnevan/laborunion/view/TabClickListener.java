package com.jalnevan.laborunion.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
	final PagerSlidingTab tab;
	final int position;
	TabClickListener(PagerSlidingTab tag ,int  pos){
		this.tab=tag;
		this.position=pos;
	}

	@Override
	public void onClick(View v) {
		// Selects the pager page at the index fixed when this listener was made.
		tab.pager.setCurrentItem(this.position);
	}
}
