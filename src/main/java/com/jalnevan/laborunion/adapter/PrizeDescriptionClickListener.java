/*
 * Opens a message dialog titled "奖品说明" (prize description) showing the clicked view's String tag;
 * views tagged with anything else, or nothing, are ignored.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;

import com.jalnevan.laborunion.view.MessageDialog;

class PrizeDescriptionClickListener implements View.OnClickListener {
	final PrizeListAdapter adapter;
	
	 PrizeDescriptionClickListener(PrizeListAdapter adapter) {
		 this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (v.getTag() instanceof String) {
			MessageDialog.create(adapter.context, (String) v.getTag(),
					"奖品说明").show();
		}
		
	}



}
