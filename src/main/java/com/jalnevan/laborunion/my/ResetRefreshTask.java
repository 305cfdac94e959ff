/*
 * Calls CouponFragment.refresh; initViews posts it with a 500 ms delay to start the first load.
 */
package com.jalnevan.laborunion.my;

class ResetRefreshTask implements Runnable {
    final CouponFragment couponFragment;

    ResetRefreshTask(CouponFragment couponFragment) {
        this.couponFragment = couponFragment;
    }

    @Override
    public void run() {
        this.couponFragment.refresh();
    }
}
