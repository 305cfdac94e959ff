/*
 * Receives location broadcasts and stores the carried LocationBean on the search activity as its
 * current location.
 */
package com.jalnevan.laborunion.life;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnevan.laborunion.bean.LocationBean;

import java.io.Serializable;

class SearchLocationReceiver extends BroadcastReceiver {
    final SearchActivity activity;

    SearchLocationReceiver(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only the action com.jalnevan.laborunion.location is handled; the bean is read from the
        // Serializable extra address_service_locationbean, and a missing extra is ignored.
        if (intent.getAction().equals("com.jalnevan.laborunion.location")) {
            Serializable extra = intent.getExtras().getSerializable("address_service_locationbean");
            if (extra != null) {
                LocationBean locationBean = (LocationBean) extra;
                // Only a bean whose state is exactly 1 is kept; any other state leaves the
                // location already held by the activity in place.
                if (locationBean.getState() != 0 && locationBean.getState() == 1) {
                    this.activity.location = locationBean;
                }
            }
        }
    }
}
