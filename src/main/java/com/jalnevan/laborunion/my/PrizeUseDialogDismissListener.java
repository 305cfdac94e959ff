/*
 * Dismisses the dialog it was built with whenever the view it listens to is clicked; nothing on
 * the activity changes.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.CustomDialogBuilder;

class PrizeUseDialogDismissListener implements View.OnClickListener {
  final PrizeUseActivity activity;
  final CustomDialogBuilder dialog;

  PrizeUseDialogDismissListener(PrizeUseActivity prizeUseActivity, CustomDialogBuilder customDialogBuilder) {
    activity = prizeUseActivity;
    dialog = customDialogBuilder;
  }

  @Override
  public void onClick(View v) {
    dialog.dismiss();
  }
}
