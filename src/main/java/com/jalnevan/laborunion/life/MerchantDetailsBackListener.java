/*
 * Closes the merchant details screen when the attached view is clicked, by calling finish on the
 * activity it was given.
 */
package com.jalnevan.laborunion.life;

import android.view.View;

class MerchantDetailsBackListener implements View.OnClickListener {
    final MerchantDetails details;

    MerchantDetailsBackListener(MerchantDetails details) {
        super();
        this.details = details;
    }

    @Override
    public void onClick(View v) {
        this.details.finish();
    }
}
