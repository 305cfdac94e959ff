/*
 * Click listener that closes the CustomDialogBuilder it holds on any click of the view it is set
 * on.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.CustomDialogBuilder;

class DialogDismissListener implements View.OnClickListener {
	final MyMoreActivity activity;
	final CustomDialogBuilder dialog;

	DialogDismissListener(MyMoreActivity myMoreActivity, CustomDialogBuilder dialog) {
		this.activity = myMoreActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
