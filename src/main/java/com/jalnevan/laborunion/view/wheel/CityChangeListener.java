package com.jalnevan.laborunion.view.wheel;

import com.jalnevan.laborunion.bean.RegionBean;

import java.util.List;

class CityChangeListener implements OnValueChangedListener {

    final RegionPickerDialog owner;

    final List regions;

    CityChangeListener(RegionPickerDialog dialog, List listArg) {
        owner = dialog;
        regions = listArg;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
        // newVal is the index into this province's city list, since the range starts at 0.
        owner.city = ((RegionBean)regions.get(newVal)).getName();
        // This rebuilds the district wheel and result text for the chosen city.
        owner.setupDistricts((RegionBean)regions.get(newVal));
    }
}
