/*
 * Loads the region data into the activity, then signals the hide handler so the loading view is
 * hidden on that handler's thread.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.util.CommonUtils;

class AddressAddLoadTask implements Runnable {
  final AddressAddActivity activity;

  AddressAddLoadTask(AddressAddActivity addressAddActivity) {
    activity = addressAddActivity;
  }

  @Override
  public void run() {
    activity.region = CommonUtils.loadRegion(activity.context);
    activity.hideLoadingHandler.sendEmptyMessage(0);
  }
}
