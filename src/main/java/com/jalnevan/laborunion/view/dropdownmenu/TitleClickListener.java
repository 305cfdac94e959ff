/*
 * Sends a title tap to onTitleClicked with the column index fixed when this listener was created,
 * one instance per title.
 */
package com.jalnevan.laborunion.view.dropdownmenu;

import android.view.View;

class TitleClickListener implements View.OnClickListener {

    final DropDownMenu menu;
    final int column;

    TitleClickListener(DropDownMenu menu, int column) {
        this.menu = menu;
        this.column = column;
    }

    @Override
    public void onClick(View v) {
        menu.onTitleClicked(column);
    }
}
