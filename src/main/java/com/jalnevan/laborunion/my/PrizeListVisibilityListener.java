/*
 * Toggles the fragment's topView by scroll position: it is visible while the list is away from the
 * top and gone near the top. Tapping it scrolls back to the first row.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.TopPositionListener;

class PrizeListVisibilityListener implements TopPositionListener {
  final PrizeListFragment owner;

  PrizeListVisibilityListener(PrizeListFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onLeaveTop() {
    owner.topView.setViewVisibility(View.VISIBLE);
  }

  @Override
  public void onNearTop() {
    owner.topView.setViewVisibility(View.GONE);
  }
}
