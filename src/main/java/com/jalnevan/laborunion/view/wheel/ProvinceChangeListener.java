/*
 * Reacts to the province wheel. It stores the chosen province name on the dialog and rebuilds the
 * city wheel, which in turn resets the district wheel and the result text.
 */
package com.jalnevan.laborunion.view.wheel;

import com.jalnevan.laborunion.bean.RegionBean;

import java.util.List;

class ProvinceChangeListener implements OnValueChangedListener {

    final RegionPickerDialog owner;

    final List<RegionBean> regions;

    ProvinceChangeListener(RegionPickerDialog dialog, List<RegionBean> regions) {
        owner = dialog;
        this.regions = regions;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
        owner.province = regions.get(newVal).getName();
        owner.setupCities(regions.get(newVal));
    }
}
