package com.jalnevan.laborunion.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final PhoneVerifyDialog dialog;
    DismissClickListener(PhoneVerifyDialog d){
        this.dialog=d;
    }
    @Override
    public void onClick(View v) {
        // Closes the dialog without sending anything.
        dialog.dialog.dismiss();
    }
}
