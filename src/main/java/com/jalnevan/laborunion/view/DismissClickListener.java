/*
 * Closes the PhoneVerifyDialog's dialog on a click; the dialog attaches it to button1.
 */
package com.jalnevan.laborunion.view;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final PhoneVerifyDialog dialog;
    DismissClickListener(PhoneVerifyDialog dialog){
        this.dialog=dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
