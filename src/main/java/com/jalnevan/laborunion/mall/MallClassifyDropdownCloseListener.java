/*
 * Dropdown close listener for the classify screen that reloads the categories when the menu
 * closes.
 */
package com.jalnevan.laborunion.mall;

import com.jalnevan.laborunion.view.dropdownmenu.DropdownCloseListener;

class MallClassifyDropdownCloseListener implements DropdownCloseListener {
    final MallClassifyActivity activity;

    MallClassifyDropdownCloseListener(MallClassifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // The reload is skipped when sortChanged is set, so closing after a sort change does not
        // also refetch categories.
        if (!activity.sortChanged) {
            activity.loadCategories();
        }
    }
}
