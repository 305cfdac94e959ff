/*
 * Confirm handler for the coupon dialog: it scans the coupon list for a selected CouponBean,
 * applies it to the order activity if one is found, and then closes the dialog either way.
 */
package com.jalnevan.laborunion.mall;

import android.app.Dialog;
import android.view.View;

import com.jalnevan.laborunion.bean.CouponBean;

import java.util.List;

/**
 * 优惠券选择对话框中确认点击时执行的操作。
 */
class CouponSelectClickListener implements View.OnClickListener {
    final SureOrderActivity activity;
    final List coupons;
    final Dialog dialog;

    CouponSelectClickListener(SureOrderActivity activity, List coupons, Dialog dialog) {
        this.activity = activity;
        this.coupons = coupons;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        CouponBean select = null;
        // The list is raw, so each element is cast to CouponBean; only the first selected coupon
        // is taken, and any later selected ones are ignored.
        for (Object o : coupons) {
            CouponBean bean = (CouponBean) o;
            if (bean.isSelect()) {
                select = bean;
                break;
            }
        }
        // With no coupon selected, nothing is applied and the dialog still closes.
        if (select != null) {
            activity.applyCoupon(select);
        }
        dialog.dismiss();
    }
}
