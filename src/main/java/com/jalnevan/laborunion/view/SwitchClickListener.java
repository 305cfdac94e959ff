/*
 * Click handler that flips the owning Switch between checked and unchecked.
 */
package com.jalnevan.laborunion.view;

import android.view.View;

/**
 * 容器点击事件
 * 
 */
class SwitchClickListener implements View.OnClickListener {

	/**
	 * 父控件
	 */
	final Switch switchView;

	SwitchClickListener(Switch switchView) {
		this.switchView = switchView;
	}

	@Override
	public void onClick(View v) {

		// Reads the current checked field and passes the opposite value to setChecked.
		if (switchView.checked) {
			switchView.setChecked(false);
		} else {
			switchView.setChecked(true);
		}
	}

}
