/*
 * Opens a dialog titled as the coupon description, showing the text held in the clicked view's
 * tag; a tap on a view whose tag is not a String does nothing.
 */
package com.jalnevan.laborunion.adapter;

import android.view.View;

import com.jalnevan.laborunion.view.MessageDialog;

class CouponRuleListener implements View.OnClickListener {

    final CouponAdapter adapter;

    CouponRuleListener(CouponAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() instanceof String) {
            MessageDialog.create(adapter.context, (String) v.getTag(), "优惠劵说明").show();
        }
    }
}
