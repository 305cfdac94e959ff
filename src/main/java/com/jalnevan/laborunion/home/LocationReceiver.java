/*
 * Broadcast receiver for LocationBean updates sent with the action
 * com.jalnevan.laborunion.location. Only beans in state 1 are stored on LifeFragment, replacing
 * its previous location.
 */
package com.jalnevan.laborunion.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevan.laborunion.bean.LocationBean;

import java.io.Serializable;

class LocationReceiver extends BroadcastReceiver {

	final LifeFragment fragment;

	LocationReceiver(LifeFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.jalnevan.laborunion.location")) {
			Serializable s = intent.getExtras().getSerializable("address_service_locationbean");

			if (s != null) {
				LocationBean location = (LocationBean) s;

				// State 0, or any value other than 1, leaves the fragment's location unchanged.
				if (location.getState() == 0)   // not get location
				{
				} else if (location.getState() == 1)   // get location
				{
					// set location data
					if ((int) fragment.location.getLatitude() == 0) {
						// A stored latitude that truncates to 0, meaning any value strictly
						// between -1 and 1, triggers reloadLocation. That call runs before the new
						// bean replaces the old one.
						fragment.reloadLocation();
					}

					fragment.location = location;
				}
			}
		}
	}
}
