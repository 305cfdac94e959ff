/*
 * Handles the upgrade button of MainActivity's dialog, which is shown only when no downloaded APK
 * exists and Wi-Fi is connected. It closes the dialog, starts a download from the stored upgrade
 * URL through NetworkUtil, and shows a toast.
 */
package com.jalnevan.laborunion;

import android.view.View;
import android.widget.Toast;

import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.CustomDialogBuilder;

class UpgradeClickListener implements View.OnClickListener {

    UpgradeClickListener(MainActivity activity, CustomDialogBuilder dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    final MainActivity activity;
    final CustomDialogBuilder dialog;

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        NetworkUtil.getInstance().downloadApk(this.activity.settings.getUpgradeUrl(), true);
        ToastUtil.showToast(this.activity.context, "开始下载最新版本", Toast.LENGTH_SHORT);
    }
}
