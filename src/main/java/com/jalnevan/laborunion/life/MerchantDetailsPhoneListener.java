/*
 * Stores one phone number at construction and, on each click, hands it with the details activity
 * as context to CommonUtils.callPhone.
 */
package com.jalnevan.laborunion.life;

import android.view.View;

import com.jalnevan.laborunion.util.CommonUtils;

class MerchantDetailsPhoneListener implements View.OnClickListener {
    final MerchantDetails details;
    final String phone;

    MerchantDetailsPhoneListener(MerchantDetails details, String phone) {
        super();
        this.details = details;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
        CommonUtils.callPhone(this.details, this.phone);
    }
}
