/*
 * Writes a picked region into the address being edited and shows its label.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.view.wheel.RegionSelectListener;

class ResetAddressRegionPickListener implements RegionSelectListener {
  final ResetAddressActivity activity;

  ResetAddressRegionPickListener(ResetAddressActivity resetAddressActivity) {
    activity = resetAddressActivity;
  }

  @Override
  public void onRegionSelected(final String[] codes, final String text) {
    activity.address.setProvince(codes[0]);
    activity.address.setCity(codes[1]);
    activity.address.setDistrict(codes[2]);
    activity.address.setDistrictId(codes[3]);
    activity.regionText.setText(text);
  }
}
