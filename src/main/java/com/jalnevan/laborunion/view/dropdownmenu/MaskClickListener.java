/*
 * Forwards every click on the view it is attached to to the menu's closeMenu, whichever view was
 * clicked.
 */
package com.jalnevan.laborunion.view.dropdownmenu;

import android.view.View;

/**
 * A tap on the dimmed area under an open list closes it.
 */
class MaskClickListener implements View.OnClickListener {

    final DropDownMenu menu;

    MaskClickListener(DropDownMenu menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.closeMenu();
    }
}
