/*
 * Hides the reset-address progress view when any message arrives, on the thread whose looper this
 * handler was created with.
 */
package com.jalnevan.laborunion.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ResetAddressHideHandler extends Handler {
  final ResetAddressActivity activity;

  ResetAddressHideHandler(ResetAddressActivity resetAddressActivity) {
    activity = resetAddressActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.progressView.setVisibility(View.GONE);
  }
}
