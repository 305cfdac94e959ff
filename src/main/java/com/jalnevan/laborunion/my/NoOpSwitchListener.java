/*
 * Switch listener for the personal settings screen whose onCheckedChanged does nothing, so
 * toggling has no side effect.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.view.CheckedChangeListener;

class NoOpSwitchListener implements CheckedChangeListener {
	final PersonalSetActivity activity;

	NoOpSwitchListener(PersonalSetActivity personalSetActivity) {
		this.activity = personalSetActivity;
	}

	@Override
	public void onCheckedChanged(boolean checked) {

	}
}
