/*
 * Click listener that closes the given dialog; it also holds the order activity, but onClick only
 * dismisses the dialog.
 */
package com.jalnevan.laborunion.mall;

import android.app.Dialog;
import android.view.View;

/**
 * 点击时关闭对话框
 */
class DialogDismissClickListener implements View.OnClickListener {
    final SureOrderActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(SureOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
