/*
 * Shows the fragment's top view once the list scrolls away from the top and hides it again near
 * the top; tapping that view scrolls back up.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class TopViewToggleListener implements TopPositionListener {
    final CouponFragment fragment;

    TopViewToggleListener(CouponFragment couponFragment) {
        fragment = couponFragment;
    }

    @Override
    public void onLeaveTop() {
        fragment.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onNearTop() {
        fragment.topView.setViewVisibility(View.GONE);
    }
}
