/*
 * Turns a dropdown pick on the search screen into a full filter update passed to onMenuSelected.
 */
package com.jalnevan.laborunion.life;

import android.view.View;

import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenuListener;

class SearchDropdownSelectListener implements DropDownMenuListener {
    final SearchActivity activity;

    SearchDropdownSelectListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int position, int groupPosition) {
        // The current type comes from the search bean's info type string, so it must parse as an
        // int or parseInt throws NumberFormatException.
        int type = Integer.parseInt(this.activity.searchBean.getInfoType());
        int district = this.activity.selectedDistrict;
        int order = this.activity.selectedOrder;
        // Group 0 replaces type, 1 district and 2 order; any other group returns without an
        // update.
        if (groupPosition == 0) {
            type = position;
        } else if (groupPosition == 1) {
            district = position;
        } else if (groupPosition == 2) {
            order = position;
        } else {
            return;
        }
        this.activity.onMenuSelected(type, district, order, groupPosition);
    }
}
