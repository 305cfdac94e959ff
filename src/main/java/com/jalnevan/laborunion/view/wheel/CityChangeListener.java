/*
 * Reacts to the city wheel. When the user lands on index newVal, it stores that city's name on the
 * dialog and rebuilds the district wheel from that city's children.
 */
package com.jalnevan.laborunion.view.wheel;

import com.jalnevan.laborunion.bean.RegionBean;

import java.util.List;

class CityChangeListener implements OnValueChangedListener {

    final RegionPickerDialog owner;

    final List<RegionBean> regions;

    CityChangeListener(RegionPickerDialog dialog, List<RegionBean> regions) {
        owner = dialog;
        this.regions = regions;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
        owner.city = regions.get(newVal).getName();
        owner.setupDistricts(regions.get(newVal));
    }
}
