/*
 * Ties the dropdown menu's close event to LifeFragment, so the city list is loaded on a close
 * instead of when the menu is built.
 */
package com.jalnevan.laborunion.home;

import com.jalnevan.laborunion.view.dropdownmenu.DropdownCloseListener;

/**
 * Each time the menu closes, loads the city list while cityLoaded is still false.
 */
class MenuCloseListener implements DropdownCloseListener {

	final LifeFragment fragment;

	MenuCloseListener(LifeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onDismiss() {
		/// load the city list if needed
		if (!fragment.cityLoaded) {
			fragment.loadCityList();
		}
	}
}
