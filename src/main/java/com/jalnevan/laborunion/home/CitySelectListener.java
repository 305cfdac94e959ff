/*
 * Handles a choice in the city drop-down. It saves the chosen city's id and name to preferences,
 * then refreshes LifeFragment and clears its banner title.
 */
package com.jalnevan.laborunion.home;

import android.view.View;

import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenuListener;

class CitySelectListener implements DropDownMenuListener {

	final LifeFragment fragment;

	CitySelectListener(LifeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onItemSelected(View v, int menuId, int itemId) {
		/// check for empty results
		if (itemId != 0 || fragment.cityList.size() == 0) {
			// Any itemId other than 0, or an empty city list, leaves the current city unchanged.
			return;
		}

		/// store the selected city
		fragment.menuIndex = menuId;
		// menuId is used as the index into cityList, so it must be within the list's bounds or get
		// throws.
		fragment.prefs.setCityId(fragment.cityList.get(fragment.menuIndex).getId());
		fragment.prefs.setLifeCityName(fragment.cityList.get(fragment.menuIndex).getCityName());
		
		
		// refresh
		fragment.refresh(true);

		fragment.bannerTitle.setText("");

	}
}
