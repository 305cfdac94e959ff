/*
 * Saves the switch state through setNoName on the personal settings screen's preferences each time
 * the switch is toggled.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.view.CheckedChangeListener;

class SettingSwitchListener implements CheckedChangeListener {

	final PersonalSetActivity activity;

	SettingSwitchListener(PersonalSetActivity personalSetActivity) {
		this.activity = personalSetActivity;
	}

	@Override
	public void onCheckedChanged(boolean checked) {
		activity.preferences.setNoName(checked);
	}
}
