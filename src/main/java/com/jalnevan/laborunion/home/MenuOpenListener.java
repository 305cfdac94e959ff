package com.jalnevan.laborunion.home;

import com.jalnevan.laborunion.view.dropdownmenu.DropdownCloseListener;

/**
 * Each time the menu opens, loads the city list while bannerLoaded is still false.
 */
class MenuOpenListener implements DropdownCloseListener {

	final LifeFragment fragment;

	MenuOpenListener(LifeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onMenuOpened() {
		/// load the city list if needed
		if (!fragment.bannerLoaded) {
			fragment.loadCityList();
		}
	}
}
