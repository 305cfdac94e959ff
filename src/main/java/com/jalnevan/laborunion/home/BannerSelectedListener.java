/*
 * Passes AdapterView selections to LifeFragment.onBannerSelected, with the position wrapped by the
 * current banner count.
 */
package com.jalnevan.laborunion.home;

import android.view.View;
import android.widget.AdapterView;

class BannerSelectedListener implements AdapterView.OnItemSelectedListener {

	final LifeFragment fragment;

	BannerSelectedListener(LifeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		if (fragment.banners != null && fragment.banners.size() != 0) {
			// With 3 banners, position 7 maps to banner 1. The null and empty check above avoids a
			// division by zero.
			fragment.onBannerSelected(position % fragment.banners.size());
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
