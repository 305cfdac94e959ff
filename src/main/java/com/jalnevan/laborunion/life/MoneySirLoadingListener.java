/*
 * Shows the fragment's back-to-top view when the list scrolls away from its top and hides it again
 * once the list comes back near the top.
 */
package com.jalnevan.laborunion.life;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class MoneySirLoadingListener implements TopPositionListener {
    final MoneySirFragment fragment;

    MoneySirLoadingListener(MoneySirFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onLeaveTop() {
        this.fragment.topView.setViewVisibility(View.VISIBLE);
    }

    @Override
    public void onNearTop() {
        this.fragment.topView.setViewVisibility(View.GONE);
    }
}
