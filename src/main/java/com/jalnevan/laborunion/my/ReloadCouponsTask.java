/*
 * Runnable that reloads the coupons of the fragment held by a CouponRefreshHandler; when offline
 * it also stops the refresh header and shows the empty-error toast.
 */
package com.jalnevan.laborunion.my;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;

class ReloadCouponsTask implements Runnable {
    final CouponRefreshHandler handler;

    ReloadCouponsTask(CouponRefreshHandler pullRefreshHandler) {
        this.handler = pullRefreshHandler;
    }

    @Override
    public void run() {
        this.handler.fragment.loadCoupons();
        if (!NetworkUtil.getInstance().isConnected()) {
            this.handler.fragment.refreshLayout.refreshComplete();
            ToastUtil.showToast(this.handler.fragment.context, R.string.empty_error_msg);
        }
    }
}
