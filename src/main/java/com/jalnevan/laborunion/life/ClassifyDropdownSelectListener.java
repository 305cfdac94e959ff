/*
 * Turns a dropdown pick into a full filter update: it starts from the activity's current type,
 * district and order indexes and replaces only the one for the group that was touched.
 */
package com.jalnevan.laborunion.life;

import android.view.View;

import com.jalnevan.laborunion.view.dropdownmenu.DropDownMenuListener;

class ClassifyDropdownSelectListener implements DropDownMenuListener {
    final ClassifyActivity activity;

    ClassifyDropdownSelectListener(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int position, int groupPosition) {
        int type = this.activity.infoTypeIndex;
        int district = this.activity.districtIndex;
        int order = this.activity.orderIndex;
        // Group 0 is type, 1 district and 2 order; any other group returns without an update.
        // Example: row 3 in group 1 sends (current type, 3, current order, 1).
        if (groupPosition == 0) {
            type = position;
        } else if (groupPosition == 1) {
            district = position;
        } else if (groupPosition == 2) {
            order = position;
        } else {
            return;
        }
        this.activity.updateFilter(type, district, order, groupPosition);
    }
}
