/*
 * Dismisses MainActivity's upgrade dialog when its cancel button is pressed. It leaves the upgrade
 * flag set, so initPager can offer the prompt again on a later launch.
 */
package com.jalnevan.laborunion;

import android.view.View;

import com.jalnevan.laborunion.view.CustomDialogBuilder;

class CancelClickListener implements View.OnClickListener {

    CancelClickListener(MainActivity activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final MainActivity activity;
    final CustomDialogBuilder dialog;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
