/*
 * Reacts to the district wheel. It copies the chosen district's name and decimal id string onto
 * the dialog, then rewrites the result text by joining province, city and district.
 */
package com.jalnevan.laborunion.view.wheel;

import com.jalnevan.laborunion.bean.RegionBean;

import java.util.List;

class DistrictChangeListener implements OnValueChangedListener {

    final RegionPickerDialog owner;

    final List<RegionBean> regions;

    DistrictChangeListener(RegionPickerDialog dialog, List<RegionBean> regions) {
        owner = dialog;
        this.regions = regions;
    }

    @Override
    public void onValueChanged(NumberPicker picker, int oldVal, int newVal) {
        owner.district = regions.get(newVal).getName();
        owner.regionId = Integer.toString(regions.get(newVal).getId());
        owner.setResultText(owner.province + owner.city + owner.district);

    }
}
