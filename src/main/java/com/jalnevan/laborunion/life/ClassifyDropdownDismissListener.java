/*
 * Reacts to the dropdown menu closing. It reloads the activity's type list unless infoTypeChanged
 * is set, and reloads the city list only when districtChanged is set; both flags live on the
 * activity and are read here, not reset.
 */
package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.view.dropdownmenu.DropdownCloseListener;

class ClassifyDropdownDismissListener implements DropdownCloseListener {
    final ClassifyActivity activity;

    ClassifyDropdownDismissListener(ClassifyActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        if (!this.activity.infoTypeChanged) {
            this.activity.loadTypes();
        }
        if (this.activity.districtChanged) {
            this.activity.loadCities();
        }
    }
}
