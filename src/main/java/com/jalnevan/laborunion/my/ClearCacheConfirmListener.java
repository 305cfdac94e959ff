/*
 * Confirm button of the clear-cache dialog. It closes the dialog, shows a loading indicator, and
 * posts message 0 to the activity's clearCacheHandler after 500 ms.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.CustomDialogBuilder;

class ClearCacheConfirmListener implements View.OnClickListener {

	final MyMoreActivity activity;
	final CustomDialogBuilder dialog;

	ClearCacheConfirmListener(MyMoreActivity myMoreActivity, CustomDialogBuilder dialog) {
		this.activity = myMoreActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		activity.showLoading("");
		activity.clearCacheHandler.sendEmptyMessageDelayed(0, 500L);
	}

}
