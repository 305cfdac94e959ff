/*
 * Hides the add-address loading view when any message arrives, on the thread whose looper this
 * handler was created with.
 */
package com.jalnevan.laborunion.my;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class AddressAddHideHandler extends Handler {
  final AddressAddActivity activity;

  AddressAddHideHandler(AddressAddActivity addressAddActivity) {
    activity = addressAddActivity;
  }

  @Override
  public void handleMessage(Message msg) {
    activity.loadingView.setVisibility(View.GONE);
  }
}
