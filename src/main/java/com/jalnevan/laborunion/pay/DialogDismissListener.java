/*
 * Click listener that closes the CustomDialogBuilder dialog it was built with when the bound view
 * is clicked.
 */
package com.jalnevan.laborunion.pay;

import android.view.View;

import com.jalnevan.laborunion.view.CustomDialogBuilder;

/**
 * 消失CustomDialogBuilder对话框
 */
class DialogDismissListener implements View.OnClickListener {
	private final PayUtilActivity activity;
	private final CustomDialogBuilder dialog;

	DialogDismissListener(PayUtilActivity activity, CustomDialogBuilder dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		// Only the dialog is dismissed here; the activity stays open.
		dialog.dismiss();
	};
}
