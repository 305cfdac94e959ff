/*
 * Moves the user from the apply screen to the login screen when the view is clicked.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.NewsApplication;

class ActivateApplyLoginClickListener implements View.OnClickListener {
  final ActivateApplyActivity activity;

  ActivateApplyLoginClickListener(ActivateApplyActivity activateApplyActivity) {
    activity = activateApplyActivity;
  }

  @Override
  public void onClick(View v) {
    // Other activities are finished first. This one starts login before finishing itself, because
    // it supplies the context for that call.
    NewsApplication.getInstance().finishOtherActivities(activity);
    activity.startActivityTo(activity.getBaseContext(), LoginActivity.class);
    activity.finish();
  }
}
