/*
 * TextWatcher that ignores the before-change and during-change events and asks its EditTextWithDel
 * to update the clear icon after each change.
 */
package com.jalnevan.laborunion.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the clear icon of an EditTextWithDel in step with its text.
 */
class DeleteWatcher implements TextWatcher {

	final EditTextWithDel editText;

	DeleteWatcher(EditTextWithDel editText) {
		this.editText = editText;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// This runs after every change, including text set from code, so the icon follows both
		// typing and setText.
		editText.updateClearIcon();
	}
}
