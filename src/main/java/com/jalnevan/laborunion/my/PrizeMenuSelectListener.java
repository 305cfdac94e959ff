/*
 * Turns a drop-down pick into a complete filter for the fragment.
 */
package com.jalnevan.laborunion.my;

import android.view.View;

import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenuListener;

class PrizeMenuSelectListener implements DropDownMenuListener {
  final PrizeListFragment owner;

  PrizeMenuSelectListener(PrizeListFragment fragment) {
    owner = fragment;
  }

  @Override
  public void onItemSelected(View menuView, int itemIndex, int menuId) {
    // Starts from the current indices and replaces only the one for the firing menu. Example:
    // menuId 2 with itemIndex 1 calls updateFilter(type, status, 1, 2). Any other menuId returns
    // without a call.
    int prizeType = owner.prizeTypeIndex;
    int prizeStatus = owner.prizeStatusIndex;
    int sort = owner.sortTimeIndex;
    if (menuId == 0) {
      prizeType = itemIndex;
    } else if (menuId == 1) {
      prizeStatus = itemIndex;
    } else if (menuId == 2) {
      sort = itemIndex;
    } else {
      return;
    }
    owner.updateFilter(prizeType, prizeStatus, sort, menuId);
  }
}
