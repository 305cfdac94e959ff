/*
 * Wraps an Android Dialog built from the photo_dialog layout and attaches two caller-supplied
 * click listeners to its two button rows; callers build it with create, then call show and
 * dismiss.
 */
package com.jalnevan.laborunion.my;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalnevan.laborunion.R;

public class ConfirmDialog {
	Dialog dialog;
	private LinearLayout firstButton, secondButton;

	public ConfirmDialog(Context context) {
		// The view is inflated with a null parent because it becomes the dialog's content, not
		// part of an existing hierarchy.
		View dialogView = LayoutInflater.from(context).inflate(R.layout.photo_dialog, null);
		firstButton = (LinearLayout) dialogView.findViewById(R.id.ll_customer_layout);
		secondButton = (LinearLayout) dialogView.findViewById(R.id.ll_confirm_layout);
		dialog = new Dialog(context, R.style.dialogAlert);
		dialog.setContentView(dialogView);
		// Tapping outside the dialog closes it without calling either listener.
		dialog.setCanceledOnTouchOutside(true);
	}

	/**
	 * No dismissal is added here, so a listener that should close the dialog must call dismiss
	 * itself.
	 */
	public static ConfirmDialog create(Context context, View.OnClickListener firstListener, View.OnClickListener secondListener) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.firstButton.setOnClickListener(firstListener);
		dialog.secondButton.setOnClickListener(secondListener);
		return dialog;
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}

}
