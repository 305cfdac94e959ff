/*
 * Handles the install button of MainActivity's upgrade dialog. It installs the APK already
 * downloaded to the stored path, clears the upgrade flag so the prompt stops appearing, then
 * closes the dialog.
 */
package com.jalnevan.laborunion;

import android.view.View;

import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.view.CustomDialogBuilder;

class InstallClickListener implements View.OnClickListener {

    InstallClickListener(MainActivity activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final MainActivity activity;
    final CustomDialogBuilder dialog;

    @Override
    public void onClick(View v) {
        CommonUtils.installApk(this.activity.context, this.activity.settings.getUpgradeApkPath());
        this.activity.settings.setUpgrade(false);
        this.dialog.dismiss();
    }
}
