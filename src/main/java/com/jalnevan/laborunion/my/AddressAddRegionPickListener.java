/*
 * Copies a picked region into the add-address activity's fields and shows its label.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.view.wheel.RegionSelectListener;

class AddressAddRegionPickListener implements RegionSelectListener {
  final AddressAddActivity activity;

  AddressAddRegionPickListener(AddressAddActivity addressAddActivity) {
    activity = addressAddActivity;
  }

  @Override
  public void onRegionSelected(final String[] codes, final String text) {
    activity.province = codes[0];
    activity.city = codes[1];
    activity.district = codes[2];
    activity.districtId = codes[3];
    activity.regionText.setText(text);
  }
}
