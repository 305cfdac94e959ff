/*
 * Accepts the dropdown menu's close event for the search screen and does nothing with it, so
 * closing the menu triggers no reload here.
 */
package com.jalnevan.laborunion.life;

import com.jalnevan.laborunion.view.dropdownmenu.DropdownCloseListener;

class SearchDropdownDismissListener implements DropdownCloseListener {
    final SearchActivity activity;

    SearchDropdownDismissListener(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
    }
}
