/*
 * Negative-button handler for MineFragment's logout confirmation. It only dismisses the dialog it
 * was given, so the user stays signed in.
 */
package com.jalnevan.laborunion.home;

import android.view.View;

import com.jalnevan.laborunion.view.CustomDialogBuilder;

class DialogCancelListener implements View.OnClickListener {

	final MineFragment fragment;
	final CustomDialogBuilder dialog;

	DialogCancelListener(MineFragment fragment, CustomDialogBuilder dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}


	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
