/*
 * Acts on a tapped prize only while it is unreceived ("N") and not expired ("0"). Type "1" opens
 * PrizeUseActivity with the prize as the "pBean" extra, and type "2" shows a phone verification
 * dialog for the prize id. Any other state or type does nothing.
 */
package com.jalnevan.laborunion.adapter;

import android.content.Intent;
import android.view.View;

import com.jalnevan.laborunion.bean.PrizeBean;
import com.jalnevan.laborunion.my.PrizeUseActivity;
import com.jalnevan.laborunion.view.PhoneVerifyDialog;

class PrizeItemClickListener implements View.OnClickListener {
	final PrizeListAdapter adapter;
	final PrizeBean prize;
	
	 PrizeItemClickListener(PrizeListAdapter adapter, PrizeBean prize) {
		 this.adapter = adapter;
		 this.prize = prize;
	}

	@Override
	public void onClick(View v) {
		if (prize.getIsReceive().equals("N") && prize.getIsPast().equals("0")) {
			if (prize.getPrizeType().equals("1")) {
				Intent intent = new Intent(adapter.context, PrizeUseActivity.class);
				intent.putExtra("pBean", prize);
				adapter.context.startActivity(intent);
			} else if (prize.getPrizeType().equals("2")) {
				PhoneVerifyDialog verifyDialog = PhoneVerifyDialog.create(
						adapter.context, prize.getId());
				verifyDialog.show();
			}
		}
		
	}

}
