/*
 * Closes the MessageDialog's dialog when the btn_ok view is clicked.
 */
package com.jalnevan.laborunion.view;

import android.view.View;

class MessageDismissListener implements View.OnClickListener {

    final MessageDialog dialog;
    MessageDismissListener(MessageDialog dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dialog.dismiss();
    }
}
