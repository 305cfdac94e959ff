/*
 * Negative-button handler for the delete-order confirm dialog built in DeleteOrderClickListener;
 * it only dismisses the dialog and leaves the order list as it was.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.jalnevan.laborunion.view.CustomDialogBuilder;

class CancelDialogListener implements OnClickListener {
	
	final DeleteOrderClickListener listener;
	final CustomDialogBuilder dialog;

	CancelDialogListener(DeleteOrderClickListener listener, CustomDialogBuilder dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
