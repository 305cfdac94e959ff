/*
 * Pull-to-refresh handler for CouponFragment. Each refresh start schedules a ReloadCouponsTask on
 * a new Handler, and whether a pull may begin is left to the library's default content check.
 */
package com.jalnevan.laborunion.my;

import android.os.Handler;
import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Bridges the pull gesture to loadCoupons, allowing a pull only when the content can be pulled
 * down.
 */
class CouponRefreshHandler implements PtrHandler {
    final CouponFragment fragment;

    CouponRefreshHandler(CouponFragment couponFragment) {
        fragment = couponFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        // The load starts 100 ms after the refresh begins.
        new Handler().postDelayed(new ReloadCouponsTask(this), 100);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
        // Returns true only when the content view is scrolled to its top, following the library's
        // default rule.
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
    }

}
