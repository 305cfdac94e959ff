/*
 * Opens AddressActivity from the settings screen with the integer extra set = 1, using the
 * activity's context field as the intent source.
 */
package com.jalnevan.laborunion.my;

import android.content.Intent;
import android.view.View;

class SettingAddressClickListener implements View.OnClickListener {
  final SettingActivity activity;

  SettingAddressClickListener(SettingActivity settingActivity) {
    activity = settingActivity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent(activity.context, AddressActivity.class);
    intent.putExtra("set", 1);
    activity.startActivity(intent);
  }
}
