/*
 * Loads region data into the reset-address activity, then messages the hide handler so the
 * progress view is hidden on that handler's thread.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.util.CommonUtils;

class ResetAddressLoadTask implements Runnable {
  final ResetAddressActivity activity;

  ResetAddressLoadTask(ResetAddressActivity resetAddressActivity) {
    activity = resetAddressActivity;
  }

  @Override
  public void run() {
    activity.region = CommonUtils.loadRegion(activity.context);
    activity.hideProgressHandler.sendEmptyMessage(0);
  }
}
