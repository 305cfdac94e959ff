/*
 * Holds a CustomDialogBuilder and closes it with dismiss whenever the view this listener is set on
 * is clicked; the details activity is stored beside it.
 */
package com.jalnevan.laborunion.life;

import android.view.View;

import com.jalnevan.laborunion.view.CustomDialogBuilder;

class MerchantDetailsDialogListener implements View.OnClickListener {
    final CustomDialogBuilder dialog;
    final MerchantDetails details;

    MerchantDetailsDialogListener(MerchantDetails details, CustomDialogBuilder dialog) {
        super();
        this.details = details;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
